/*
 * Drives the whole app through AppDriver under Robolectric against an EpassStub HTTP server, one
 * test per job: the start screen, typed and scanned lookups, sparse, unknown and unreachable
 * items, the picture page and the expandable group rows. Each test gets its own server, started
 * when the class is instantiated and stopped after the test. The last test bypasses the screens
 * and runs the two query classes against a raw socket server to count the connections they make
 * around a stop.
 */
package com.renronor.epass.freeclient

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.renronor.epass.freeclient.ui.ArrayItem
import com.renronor.epass.freeclient.ui.GroupViewItem
import com.renronor.epass.freeclient.ui.GtinExpRecyclerAdapter
import com.renronor.epass.freeclient.ws.BeptDataCallback
import com.renronor.epass.freeclient.ws.BeptDataQuery
import com.renronor.epass.freeclient.ws.BeptImageCallback
import com.renronor.epass.freeclient.ws.BeptImageQuery
import com.renronor.epass.freeclient.ws.Ti
import java.net.InetAddress
import java.net.ServerSocket
import java.net.SocketTimeoutException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.EpassStub

/** The app's jobs, each through its own screens from MainActivity, against the epass stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * JUnit makes a new instance per test, so each test starts a fresh server, and start()
     * repoints epass.url and epass.image.url at its port.
     */
    private val service = EpassStub().start()

    @After
    fun stopService() = service.stop()

    /**
     * Types the code and waits, up to 30 seconds, until the results screen is current.
     */
    private fun lookUp(gtin: String) = AppDriver.launch().apply { type(gtin); awaitResults() }

    private fun AppDriver.lines() = rows().map { describe(it) }

    /**
     * Cuts at the first colon, then at the first newline. Example: for a group with no value of
     * its own, the first colon is its first child's, and the newline cut then leaves only "[+]
     * header".
     */
    private fun headers(lines: List<String>) = lines.map { it.substringBefore(":").substringBefore("\n") }

    /**
     * Null unless the title is VISIBLE, so a hidden title that still holds old text counts as no
     * message.
     */
    private fun pictureMessage(app: AppDriver) =
        app.activity.requireViewById<TextView>(R.id.title).takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    @Test
    fun startsOnTheSearchScreenWithItsToolbar() {
        val app = AppDriver.launch()
        assertEquals(R.id.CameraFragment, app.destination)
        assertEquals("Поиск товара", app.activity.supportActionBar!!.title)
        // The field shows its hint in brackets because it is empty.
        assertEquals("toolbar: Поиск товара\nНаведите камеру на штрих-код\nили введите штрих-код (GTIN)\n[GTIN] [Найти]\n", app.screen())
    }

    @Test
    fun typedGtinShowsTheItemsData() {
        val lines = lookUp(FULL).lines()
        // Groups show "[+]" because they start collapsed; describe still lists their children.
        assertEquals(listOf("Штрих-код товара (GTIN)", "[+] Предоставитель информации", "Производитель товара",
            "Функциональное наименование", "Бренд товара", "Суббренд товара", "Разновидность товара",
            "Страна происхождения товара", "[+] Упаковка, габариты товара", "[+] Документы соответствия",
            "[+] Коды товара по классификаторам", "[+] Масса, состав товара", "[+] Условия хранения товара"), headers(lines))
        assertEquals("Штрих-код товара (GTIN): $FULL", lines[0])
        assertEquals("[+] Предоставитель информации: ОАО «Молочный двор»\n      Код GLN: 4810000900017\n" +
            "      Адрес: г. Минск, ул. Полевая, 1\n      УНП: 190000001", lines[1])
        assertEquals("Функциональное наименование: Молоко питьевое пастеризованное", lines[3])
        assertEquals("[+] Масса, состав товара\n      Состав: Молоко нормализованное\n      Масса нетто: 1000 г\n" +
            "      Масса брутто: 1012 г\n      Сухая масса: 1030 г\n      Масса сухого вещества : 120 г\n" +
            "      Энергетическая ценность: 53 ккал\n      Пищевая ценность: Белки 3 г, жиры 2,5 г, углеводы 4,7 г", lines[11])
    }

    @Test
    fun emptyGroupsZeroOrAbsentLimitsAndUnsetCountryAreLeftOut() {
        val lines = lookUp(SPARSE).lines()
        // Compared with FULL, the country row and four groups are absent, while the storage group
        // stays with the two children checked below.
        assertEquals(listOf("Штрих-код товара (GTIN)", "[+] Предоставитель информации", "Производитель товара",
            "Функциональное наименование", "Бренд товара", "Суббренд товара", "Разновидность товара",
            "[+] Условия хранения товара"), headers(lines))
        // An unset subbrand still gets its row, valued "-".
        assertEquals("Суббренд товара: -", lines[5])
        assertEquals("[+] Условия хранения товара\n      Срок годности: 72 часа\n" +
            "      Максимальная температура хранения: 25", lines[7])
    }

    @Test
    fun unknownGtinShowsNotFound() {
        assertEquals(listOf("Штрих-код товара (GTIN): $UNKNOWN", "! Товар не найден"), lookUp(UNKNOWN).lines())
    }

    @Test
    fun serviceDownShowsOnlyTheUnavailableRow() {
        // Stopped before launch, so the lookup finds nothing listening at the configured port.
        service.stop()
        assertEquals(listOf("! epass.by недоступен, повторите запрос позже"), lookUp(FULL).lines())
    }

    @Test
    fun pictureTabShowsTheFirstPictureThatLoads() {
        val app = lookUp(FULL)
        val image = app.pictureTab().drawable
        // The decoded bitmap's size is checked, not only its presence.
        assertEquals(160, image.intrinsicWidth)
        assertEquals(120, image.intrinsicHeight)
        assertNull(pictureMessage(app))

        // The page's view is made again while its fragment lives on: only the new view follows the picture.
        val old = app.pictureTab()
        val page = FragmentManager.findFragment<TiImageFragment>(old)
        // Detaching and attaching again destroys the page's view and makes a new one while the
        // fragment object stays.
        page.parentFragmentManager.beginTransaction().detach(page).commitNow()
        page.parentFragmentManager.beginTransaction().attach(page).commitNow()
        // setValue is allowed because Robolectric runs the test on the main thread; if the old
        // view still observed, it would lose its picture.
        ViewModelProvider(app.activity)[AppViewModel::class.java].imgLiveData.value = null
        assertNotNull(old.drawable)
    }

    @Test
    fun itemWithoutPictureSaysNotFound() {
        val app = lookUp(SPARSE)
        assertNull(app.pictureTab().drawable)
        assertEquals("Изображение не найдено", pictureMessage(app))
    }

    @Test
    fun pictureOver256000BytesIsRefused() {
        val app = lookUp(LARGE_PICTURE)
        // A refused picture looks the same as a missing one: no drawable and the not-found title.
        assertNull(app.pictureTab().drawable)
        assertEquals("Изображение не найдено", pictureMessage(app))
    }

    @Test
    fun groupRowExpandsAndCollapses() {
        val app = lookUp(FULL)
        // Row 1 is the first group, the information provider.
        val group = app.rows()[1]
        val children = group.requireViewById<View>(R.id.attrGroup)
        val indicator = group.requireViewById<ImageView>(R.id.group_indicator)
        // Groups start collapsed with the down arrow; each click swaps both.
        assertEquals(View.GONE, children.visibility)
        assertEquals(R.drawable.down, shadowOf(indicator.drawable).createdFromResId)
        group.performClick()
        assertEquals(View.VISIBLE, children.visibility)
        assertEquals(R.drawable.up, shadowOf(indicator.drawable).createdFromResId)
        group.performClick()
        assertEquals(View.GONE, children.visibility)
        assertEquals(R.drawable.down, shadowOf(indicator.drawable).createdFromResId)

        // A group without children, bound to a holder that showed one with children, shows neither indicator nor rows.
        group.performClick()
        // With true, the current views are removed and recycled, so the new adapter can bind its
        // item to one of them.
        app.activity.requireViewById<RecyclerView>(R.id.list).swapAdapter(GtinExpRecyclerAdapter(arrayListOf<ArrayItem>(GroupViewItem("Группа", ""))), true)
        val row = app.rows().single()
        // The empty value is not shown, so only the header remains, marked collapsed.
        assertEquals("[+] Группа", app.describe(row))
        assertEquals(View.GONE, row.requireViewById<View>(R.id.group_indicator).visibility)
    }

    @Test
    fun newSearchReplacesRowsAndPicture() {
        val app = lookUp(FULL)
        app.newSearch()
        // The fab leads straight to the search screen.
        assertEquals(R.id.CameraFragment, app.destination)
        app.type(SPARSE)
        app.awaitResults()
        assertEquals("Штрих-код товара (GTIN): $SPARSE", app.lines()[0])
        // Eight rows, as in the SPARSE test, so nothing of FULL is left over.
        assertEquals(8, app.lines().size)
        assertNull(app.pictureTab().drawable)
    }

    @Test
    fun scannedBarcodeStartsTheLookup() {
        val app = AppDriver.launch()
        // The analyzer runs on the test thread here; its posted search runs when the main looper
        // is idled.
        app.scan(FULL)
        app.awaitResults()
        assertEquals("Штрих-код товара (GTIN): $FULL", app.lines()[0])
    }

    @Test
    fun frameWithoutBarcodeStartsNothing() {
        val app = AppDriver.launch()
        // A blank frame fails to decode, so the flag stays clear and no navigation happens.
        app.scan(null)
        assertEquals(R.id.CameraFragment, app.destination)
    }

    @Test
    fun requestStoppedInFlightReportsNothingAndFetchesNoMore() {
        val calls = AtomicInteger()
        // Both callbacks count, so any report at all after the stop fails the final assertion.
        val data = BeptDataQuery(FULL, object : BeptDataCallback {
            override fun onLoad(ti: Ti) { calls.incrementAndGet() }
            override fun onError() { calls.incrementAndGet() }
        })
        // Exactly one connection means the request neither retried nor went on after the stop.
        assertEquals(1, connectionsWhenStoppedInFlight(data::startDataRequest, data::stopDataRequest))
        // Two picture names give the query a second address it could have fetched.
        val image = BeptImageQuery(arrayOf("a.png", "b.png"), object : BeptImageCallback {
            override fun onLoad(bitmap: Bitmap) { calls.incrementAndGet() }
            override fun onError() { calls.incrementAndGet() }
        })
        assertEquals(1, connectionsWhenStoppedInFlight(image::startDataRequest, image::stopDataRequest))
        assertEquals(0, calls.get())
    }

    /** Runs a request against a server that holds the first connection until [stop] has run, then answers 404 to each. */
    private fun connectionsWhenStoppedInFlight(start: () -> Unit, stop: () -> Unit): Int =
        ServerSocket(0, 50, InetAddress.getLoopbackAddress()).use { server ->
            System.setProperty("epass.url", "http://127.0.0.1:${server.localPort}/%s")
            // Both settings point at this socket, overriding those EpassStub set; paths are never
            // read, since every request gets the same answer.
            System.setProperty("epass.image.url", "http://127.0.0.1:${server.localPort}/%s")
            val request = thread { start() }
            var connections = 0
            // accept wakes every 100 ms so the loop can see the request thread end; the timeouts
            // are swallowed.
            server.soTimeout = 100
            while (request.isAlive) try {
                server.accept().use { socket ->
                    val headers = socket.getInputStream().bufferedReader()
                    // Reads the request headers up to the blank line; null at end of stream also
                    // ends the loop.
                    while (!headers.readLine().isNullOrEmpty()) continue
                    // The post-increment sees 0 only on the first connection, so stop runs once,
                    // while that connection is still unanswered.
                    if (connections++ == 0) stop()
                    // Connection: close with an empty body ends each exchange at once.
                    socket.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
                }
            } catch (e: SocketTimeoutException) {
            }
            // Counted only after the request thread has ended.
            connections
        }

    companion object {
        /**
         * Thirteen digits with valid EAN-13 check digits, so CameraStub can draw them: for FULL
         * the first twelve digits weigh 4+24+1+3=32, giving check digit 8. The stub looks each up
         * as items/{code}.json, and UNKNOWN is the one whose lookup must end in the not-found row.
         */
        const val FULL = "4810000000018"
        const val SPARSE = "4810000000025"
        const val LARGE_PICTURE = "4810000000032"
        const val UNKNOWN = "4810000000094"
    }
}
