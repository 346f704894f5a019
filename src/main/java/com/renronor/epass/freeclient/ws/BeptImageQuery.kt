/*
 * Downloads the first image that decodes among the given names and hands it to a
 * BeptImageCallback, or calls onError if none did. Names are tried in order, and each failure is
 * logged before moving on. startDataRequest runs the work on the calling thread and blocks until
 * it ends, so stopDataRequest must be called from another thread. A stop suppresses both
 * callbacks.
 */
package com.renronor.epass.freeclient.ws

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.io.InputStream
import java.net.URL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class BeptImageQuery(
    private val imagesNames: Array<String>,
    private val callback: BeptImageCallback
) {

    @Volatile
    private lateinit var job: Job

    companion object {
        private val TAG = BeptImageQuery::class.java.name

        /**
         * The %s placeholder receives the image name.
         */
        private const val URL_TEMPLATE = "http://tradeitems.example/TIImage?id=%s"

        /**
         * Byte cap for one image, enforced both by the declared length and by the actual bytes
         * read.
         */
        private const val MAX_SIZE = 256000
    }

    @Throws(InterruptedException::class)
    fun startDataRequest() {
        runBlocking {
            job = launch {
                run()
            }
        }
    }

    fun stopDataRequest() {
        if (::job.isInitialized) job.cancel()
    }

    private fun getUrl(name: String): String {
        // The system property epass.image.url, when set, replaces the template and must contain
        // one %s.
        return String.format(System.getProperty("epass.image.url", URL_TEMPLATE), name)
    }

    internal fun run() {
        var bitmap: Bitmap? = null

        try {

            for (i in 0 until imagesNames.size) {
                // Stops at the first name that produced a bitmap.
                if (bitmap != null) break
                // A stop between names ends the loop; the request in flight cannot be interrupted.
                job.ensureActive()

                val imgName = imagesNames[i]

                try {
                    with(URL(getUrl(imgName)).openConnection()) {
                        connectTimeout = 15000
                        readTimeout = 15000
                        getInputStream().use {
                            // contentLength is -1 when unknown, so such responses are still read
                            // and loadBitmapLimited enforces the cap.
                            if (contentLength < MAX_SIZE) {
                                // A null result from decoding leaves bitmap null, so the next name
                                // is tried.
                                bitmap = loadBitmapLimited(it)
                            }
                        }
                    }
                } catch (e: CancellationException) {
                    // Rethrown so a stop reaches the outer handler instead of being logged as a
                    // load error.
                    throw e
                } catch (e: Exception) {
                    Log.w(TAG, "Image loading error", e)
                }
            }

            // A stop during the final download skips both callbacks.
            job.ensureActive()
            bitmap?.let {
                callback.onLoad(it)
            } ?: run {
                callback.onError()
            }

        } catch (e: CancellationException) {
            // no need to do anything here
        }
    }

    private fun loadBitmapLimited(inputStream: InputStream): Bitmap? {
        val buffer = ByteArray(MAX_SIZE)
        var offset = 0

        while (true) {
            val len = inputStream.read(buffer, offset, buffer.size - offset)
            // Once the buffer is full, the read asks for 0 bytes and gets 0, and the offset check
            // ends the loop. For example, a 256000-byte body fills the buffer, the probe read
            // returns -1, and the image is decoded.
            if (len < 0 || offset >= buffer.size) break
            offset += len
        }

        // A byte still readable after a full buffer marks the image as too large.
        return if (inputStream.read() >= 0) {
            Log.w(TAG, "картинка имеет размер > $MAX_SIZE байт")
            null
        } else {
            // Decodes only the filled bytes; BitmapFactory returns null for data it cannot decode.
            BitmapFactory.decodeByteArray(buffer, 0, offset)
        }
    }
}
