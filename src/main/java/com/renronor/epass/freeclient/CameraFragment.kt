/*
 * Turns either a typed code or a barcode seen by the back camera into one navigation to the
 * progress screen, carrying the code as ARG_GTIN. The camera path uses two threads: startCamera
 * binds a preview and an ImageAnalysis use case on the main thread, then analyzer decodes frames
 * on cameraExecutor and posts search back to the main thread. lookupStarted is shared by both
 * threads so that a burst of frames showing a barcode navigates once, and onViewCreated clears it
 * each time the view is made again.
 */
package com.renronor.epass.freeclient

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.renronor.epass.freeclient.databinding.FragmentCameraBinding
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The camera/search screen: a typed GTIN, or the first EAN/UPC barcode that the camera's analyzer
 * decodes, is handed on to ProgressFragment.
 */
class CameraFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView; startCamera reads it with !!, which throws
     * once the view is gone, and its catch absorbs that.
     */
    private var binding: FragmentCameraBinding? = null
    /**
     * One thread, so frames are decoded one at a time and reader is never used by two threads at
     * once.
     */
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val lookupStarted = AtomicBoolean(false)
    /**
     * Limited to the four EAN/UPC retail formats so no other symbology is tried; decodeWithState
     * reuses these hints on every frame.
     */
    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E)))
    }

    /**
     * Decodes the luminance (Y) plane of each camera frame; the first barcode found starts the
     * lookup, once.
     */
    val analyzer = ImageAnalysis.Analyzer { image ->
        image.use {
            // The first plane of a YUV frame is luminance, which is all a 1D barcode reader needs.
            val plane = it.planes[0]
            // Copies what remains of the buffer; a 640x480 frame with rowStride 640 gives 307200
            // bytes.
            val bytes = ByteArray(plane.buffer.remaining()).also { b -> plane.buffer.get(b) }
            // rowStride is passed as the data width so padded rows are stepped over, while the
            // crop keeps only the visible width and height.
            val source = PlanarYUVLuminanceSource(bytes, plane.rowStride, it.height, 0, 0, it.width, it.height, false)
            val gtin = try {
                reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
            } catch (e: ReaderException) {
                null
            } finally {
                // Clears the reader's state after every frame, decoded or not.
                reader.reset()
            }
            // compareAndSet lets only the first decoded frame through; later frames, even with
            // other codes, are dropped until onViewCreated clears the flag.
            if (gtin != null && lookupStarted.compareAndSet(false, true)) {
                // Navigation has to run on the main thread; if the view is already gone nothing is
                // posted.
                view?.post { search(gtin) }
            }
        }
    }

    /**
     * Registered at construction, because registerForActivityResult must be called before the
     * fragment starts; a refusal leaves only the typed search.
     */
    private val requestPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) startCamera()
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentCameraBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.btnSearch.setOnClickListener {
            // Surrounding spaces are dropped, and a blank field does nothing.
            val gtin = binding.gtinnum.text.toString().trim()
            if (gtin.isNotEmpty()) search(gtin)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back from the progress screen, this screen's next barcode starts a lookup again.
        lookupStarted.set(false)
        val permission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
        if (permission == PackageManager.PERMISSION_GRANTED) startCamera()
        else requestPermission.launch(Manifest.permission.CAMERA)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown accepts no new frames but lets a running analysis finish; the executor is made
        // once per fragment, so a later view of the same fragment cannot restart it.
        cameraExecutor.shutdown()
    }

    private fun search(gtin: String) {
        findNavController().navigate(
            R.id.action_CameraFragment_to_ProgressFragment, bundleOf(ProgressFragment.ARG_GTIN to gtin))
    }

    private fun startCamera() {
        val future = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main executor once the provider is ready, so future.get()
        // inside it does not block.
        future.addListener({
            // Where no camera exists (or the screen is already gone), typed search still works.
            try {
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(binding!!.previewView.surfaceProvider)
                val analysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
                analysis.setAnalyzer(cameraExecutor, analyzer)
                val provider = future.get()
                // Drops use cases bound for an earlier view before the new ones are bound.
                provider.unbindAll()
                // Bound to the view's lifecycle, so the camera stops with the view, not with the
                // fragment.
                provider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
            } catch (e: Exception) {
                Log.w(TAG, "camera not started: ${e.message}")
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    companion object {
        private val TAG = CameraFragment::class.java.name
    }
}
