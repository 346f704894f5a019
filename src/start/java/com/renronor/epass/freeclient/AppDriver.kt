package com.renronor.epass.freeclient

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.CameraStub

/**
 * Uses the app as a person would, under Robolectric: opens MainActivity, types or scans a GTIN, waits
 * for the results and reads what the screens show. The start command and the tests run through it.
 */
class AppDriver private constructor(val activity: MainActivity) {

    private val navHost
        get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment

    val destination: Int?
        get() = navHost.navController.currentDestination?.id

    fun type(gtin: String) {
        activity.requireViewById<EditText>(R.id.gtinnum).setText(gtin)
        activity.requireViewById<View>(R.id.btn_search).performClick()
        idle()
    }

    /** Shows the GTIN (null: no barcode) to the stand-in camera, which hands a frame to the app's analyzer. */
    fun scan(gtin: String?) {
        CameraStub.show((navHost.childFragmentManager.fragments[0] as CameraFragment).analyzer, gtin)
        idle()
    }

    fun awaitResults(): AppDriver {
        val end = System.currentTimeMillis() + 30_000
        while (destination != R.id.ResultsFragment) {
            check(System.currentTimeMillis() < end) { "no results screen" }
            Thread.sleep(10)
            idle()
        }
        return this
    }

    fun newSearch() {
        activity.requireViewById<View>(R.id.fab).performClick()
        idle()
    }

    /** The rows of the data tab, all laid out at once. */
    fun rows(): List<View> {
        val list = activity.requireViewById<RecyclerView>(R.id.list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 100_000)
        return list.children.toList()
    }

    /** A row as text: "header: value", "! message" for an error, a group's children indented below it. */
    fun describe(row: View): String {
        text(row, R.id.txtWarn)?.let { return "! $it" }
        val line = listOfNotNull(text(row, R.id.txtAttrHeader), text(row, R.id.txtAttrValue)).joinToString(": ")
        val group = row.findViewById<ViewGroup>(R.id.attrGroup) ?: return line
        val state = if (group.isVisible) "-" else "+"
        return "[$state] $line" + group.children.joinToString("") { "\n      " + describe(it) }
    }

    /** Opens the picture tab and returns its image view. */
    fun pictureTab(): ImageView {
        activity.requireViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        return activity.requireViewById(R.id.ti_image)
    }

    fun screen(): String = buildString {
        appendLine("toolbar: ${activity.requireViewById<Toolbar>(R.id.toolbar).title}")
        if (destination != R.id.ResultsFragment) {
            for (id in intArrayOf(R.id.tvcam, R.id.tvcam2)) appendLine(text(activity.window.decorView, id))
            val gtin = activity.requireViewById<EditText>(R.id.gtinnum)
            appendLine("[${gtin.text.ifEmpty { gtin.hint }}] [${text(activity.window.decorView, R.id.btn_search)}]")
            return@buildString
        }
        val tabs = activity.requireViewById<TabLayout>(R.id.tabs)
        appendLine("tabs: " + (0 until tabs.tabCount).joinToString(" | ") { tabs.getTabAt(it)!!.text!! })
        rows().forEach { appendLine("  " + describe(it)) }
        val image = pictureTab().drawable
        val message = text(activity.window.decorView, R.id.title)
        append("picture tab: " + if (image == null) "no image" else "image ${image.intrinsicWidth}x${image.intrinsicHeight}")
        if (message != null) append(" - $message")
    }

    private fun text(root: View, id: Int): String? =
        root.findViewById<TextView>(id)?.takeIf { it.isVisible && it.text.isNotEmpty() }?.text?.toString()

    companion object {
        fun launch(): AppDriver {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            val driver = AppDriver(Robolectric.buildActivity(MainActivity::class.java).setup().get())
            driver.idle()
            return driver
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
