package databinding

import android.content.Context
import ads.manager.NativeAdCallback2
import app.camera.FrameMetadata
import app.scanner.ResultViewModel
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import java.nio.ByteBuffer

/**
 * Looks for codes in the camera's preview frames, one frame at a time: frames that arrive while
 * one is being read are dropped. What a frame holds goes to the scanner screen through
 * NativeAdCallback2 (kind 1), which calls [completeProcessing] when it is done.
 */
class FrameProcessor(val viewModel: ResultViewModel, val context: Context?) {
    private val scanner = BarcodeScanning.getClient()

    @Volatile
    private var busy = false

    @Volatile
    private var stopped = false

    fun process(data: ByteBuffer, metadata: FrameMetadata) {
        if (busy || stopped) return
        // Held until completeProcessing runs: the success path leaves clearing it to
        // NativeAdCallback2, and the failure path clears it here. Until one of them runs, every
        // frame is dropped.
        busy = true
        val image = InputImage.fromByteBuffer(
            data, metadata.width, metadata.height, metadata.rotation, InputImage.IMAGE_FORMAT_NV21
        )
        scanner.process(image)
            .addOnSuccessListener { NativeAdCallback2(this, data, metadata, 1).invoke(it) }
            .addOnFailureListener { completeProcessing() }
    }

    /** Lets the next frame in. */
    fun completeProcessing() {
        busy = false
    }

    fun stop() {
        // Set before close so that later frames return early instead of reaching the closed
        // client.
        stopped = true
        scanner.close()
    }
}
