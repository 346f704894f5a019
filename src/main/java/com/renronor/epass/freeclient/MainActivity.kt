/*
 * Sets up the only activity: the toolbar becomes the action bar and follows the hosted navigation
 * controller, so its title tracks each screen and its up arrow pops the back stack.
 */
package com.renronor.epass.freeclient

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.renronor.epass.freeclient.databinding.ActivityMainBinding

/**
 * The launcher activity: its toolbar is the action bar, and content_main hosts the navigation graph
 * camera/search -> progress -> results.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // The cast fails unless the layout puts a NavHostFragment under this id.
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        navController = host.navController
        // Built from the graph, so only its start destination is top level and every other screen
        // shows the up arrow.
        appBarConfiguration = AppBarConfiguration(navController.graph)
        setupActionBarWithNavController(navController, appBarConfiguration)
    }

    override fun onSupportNavigateUp(): Boolean {
        // navigateUp returns false when nothing can be popped, and the default handling then runs.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }
}
