/*
 * Fetches one trade item by GTIN over HTTP and turns the JSON reply into a Ti. getTradeitemByGTIN
 * builds the address, reads the whole body, parses it and disconnects in finally, even when
 * reading fails.
 */
package com.renronor.epass.freeclient.ws

import com.google.gson.Gson
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Scanner

class WebHelper {

    // "\\A" as delimiter makes the scanner return the whole stream as one token
    private fun readAllLinesFromStream(input: InputStream): String {
        val s = Scanner(input).useDelimiter("\\A")
        return if (s.hasNext()) s.next() else ""
    }

    @Throws(IOException::class)
    fun getTradeitemByGTIN(ean13: String): Ti {
        // If the epass.url system property is set, it replaces the default template, and its %s
        // receives the GTIN.
        val url = URL(String.format(System.getProperty("epass.url", URL_EPASS), ean13))
        val uc = url.openConnection() as HttpURLConnection
        uc.connectTimeout = 15000
        uc.readTimeout = 15000
        try {
            // An error status of 400 or above makes inputStream throw IOException, which reaches
            // the caller after the finally block runs.
            val stream = BufferedInputStream(uc.inputStream)
            val jsonResponse = readAllLinesFromStream(stream)
            val ti: Ti = Gson().fromJson(jsonResponse, Ti::class.java)
            ti.gtin = ean13
            ti.Json = jsonResponse
            return ti
        } finally {
            uc.disconnect()
        }
    }

    companion object {
        private const val URL_EPASS = "http://epass.by/rest/gettradeitem/%s/USERNAME_PLACEHOLDER/PASSWORD_PLACEHOLDER"
    }

}
