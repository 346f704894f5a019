/*
 * Receives a trade item query's result: the loaded Ti, or an error.
 */
package com.renronor.epass.freeclient.ws

interface BeptDataCallback {

    @Throws(InterruptedException::class)
    fun onLoad(ti: Ti)

    fun onError()

}
