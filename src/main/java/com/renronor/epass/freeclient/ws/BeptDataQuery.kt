/*
 * Fetches a trade item by GTIN through WebHelper on the IO dispatcher and passes it to a
 * BeptDataCallback. startDataRequest blocks its caller until the work ends, so stopDataRequest has
 * to come from another thread. A stop makes run skip both onLoad and onError.
 */
package com.renronor.epass.freeclient.ws

import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class BeptDataQuery(private val gtin: String, private val mHandler: BeptDataCallback) {

    /**
     * Written by the starting thread and read by the stopping thread, hence volatile.
     */
    @Volatile
    private lateinit var job: Job

    fun startDataRequest() {
        // runBlocking returns only after the launched child finishes.
        runBlocking {
            job = launch {
                withContext(Dispatchers.IO) {
                    run()
                }
            }
        }
    }

    fun stopDataRequest() {
        // A stop before any start does nothing.
        if (::job.isInitialized) job.cancel()
    }

    /**
     * Relies on job being set, so it is meant to run only inside the job launched by
     * startDataRequest.
     */
    internal fun run() {

        try {
            Log.i(TAG, "requesting tradeitem...")
            val ti = WebHelper().getTradeitemByGTIN(gtin)
            // The blocking call cannot be interrupted, so a stop during it is honoured here.
            job.ensureActive()
            mHandler.onLoad(ti)
            Log.i(TAG, "requesting tradeitem done")

        } catch (e: CancellationException) {
            // no need to do anything here
        } catch (e: Exception) {
            Log.w(TAG, "requesting tradeitem failure", e)
            // An exception thrown by onLoad also lands here. After a stop, the job is no longer
            // active, so no error is reported.
            if (job.isActive) mHandler.onError()
        }

    }

    companion object {
        private val TAG = BeptDataQuery::class.java.name
    }
}
