package com.renronor.epass.freeclient

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.EpassStub

/**
 * The start command (see README): runs the app under Robolectric, the Android host here, with the
 * epass stand-in, and prints what its screens show. -Dgtin=N types N and prints the results;
 * -Dscan=true shows N to the stand-in camera instead; -Dservice=down leaves the stand-in stopped.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() {
        val service = EpassStub().start()
        if (System.getProperty("service") == "down") service.stop()
        val app = AppDriver.launch()
        println(app.screen())
        val gtin = System.getProperty("gtin")
        if (gtin != null) {
            if (System.getProperty("scan") == "true") app.scan(gtin) else app.type(gtin)
            println(app.awaitResults().screen())
        }
        service.stop()
    }
}
