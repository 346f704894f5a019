/*
 * Stand-in for the device camera, which Robolectric does not have: renders a GTIN as an EAN-13
 * barcode with zxing's writer (or a blank frame for null), wraps it as a CameraX frame (an
 * ImageProxy holding the luminance plane only) and hands it to the analyzer that the app made.
 */
package stubs

import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import java.nio.ByteBuffer

object CameraStub {

    private const val WIDTH = 640
    private const val HEIGHT = 480

    fun show(analyzer: ImageAnalysis.Analyzer, gtin: String?) {
        val luminance = ByteArray(WIDTH * HEIGHT) { -1 }
        if (gtin != null) {
            val bars = EAN13Writer().encode(gtin, BarcodeFormat.EAN_13, WIDTH - 80, HEIGHT / 2)
            for (y in 0 until bars.height) for (x in 0 until bars.width) {
                if (bars[x, y]) luminance[(y + HEIGHT / 4) * WIDTH + x + 40] = 0
            }
        }
        analyzer.analyze(Frame(luminance))
    }

    private class Frame(luminance: ByteArray) : ImageProxy {
        private val plane = object : ImageProxy.PlaneProxy {
            private val buffer = ByteBuffer.wrap(luminance)
            override fun getRowStride() = WIDTH
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = buffer
        }
        private var crop = Rect(0, 0, WIDTH, HEIGHT)

        override fun close() {}
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, WIDTH, HEIGHT) }
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getHeight() = HEIGHT
        override fun getWidth() = WIDTH
        override fun getPlanes() = arrayOf<ImageProxy.PlaneProxy>(plane)
        override fun getImageInfo(): ImageInfo = throw UnsupportedOperationException("no camera metadata")
        override fun getImage(): Image? = null
    }
}
