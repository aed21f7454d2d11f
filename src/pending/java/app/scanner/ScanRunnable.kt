/*
 * Runs one of three scan steps on the image scan activity, picked by mode. MODE_SHOW_AD loads the
 * scan interstitial and, if a scan result is already set, shows the ad and then hands that result
 * to an ActionCallback. MODE_PREVIEW stores a copy of the displayed bitmap scaled to 720 px high
 * as activity.previewBitmap, the fallback image used by DecodeBitmapCoroutine. Any other mode
 * snapshots the image view and runs ML Kit barcode scanning on it. The success result goes to a
 * TaskListener that wraps a DispatchLambda holding the snapshot, and failure goes to one holding
 * the activity.
 */
package app.scanner

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import callbacks.TaskListener
import app.config.ViewUtils
import app.create.ActionCallback
import app.dispatch.DispatchLambda
import listeners.CompleteListener
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.common.InputImage
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ImageScanActivity
import kotlin.math.roundToInt

class ScanRunnable(
    val activity: ImageScanActivity,
    val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            MODE_SHOW_AD -> {
                ViewUtils.loadScanInterstitial()
                val result = activity.scanResult
                // Without a result, only the interstitial load happens and nothing is shown.
                if (result != null) {
                    ViewUtils.logAdEvent(
                        "showScanInterstitialAdOnCountV71: image scan activity",
                        "Splash",
                    )
                    ViewUtils.showAdThen(activity, ActionCallback(3, activity, result))
                }
            }
            MODE_PREVIEW -> {
                // Scale the shown image to a height of 720 px, keeping its aspect ratio
                val bitmap = activity.binding.ivImage.drawable
                    ?.takeIf { it is BitmapDrawable }
                    ?.let { (it as BitmapDrawable).bitmap }
                    ?.let { source ->
                        val vertical = 720
                        // For example, a 1080x1920 source gives (1080 / 1920) * 720 = 405 px wide.
                        val horizontal = ((source.width.toFloat() / source.height) * vertical).roundToInt()
                        // Passing false disables filtering, so scaling uses nearest-neighbour
                        // sampling.
                        Bitmap.createScaledBitmap(source, horizontal, vertical, false)
                    }
                // This is null when the drawable is missing or not a BitmapDrawable, which
                // replaces any earlier preview.
                activity.previewBitmap = bitmap
            }
            else -> {
                // The !! throws if toBitmap returns null for the view.
                val snapshot = ViewUtils.toBitmap(activity.binding.ivImage)!!

                // Rotation 0 means the snapshot is scanned as drawn, with no orientation
                // correction.
                val inputImage = InputImage.fromBitmap(snapshot, 0)
                // Default options scan for every barcode format ML Kit supports.
                val barcodeScannerOptions = BarcodeScannerOptions.Builder().build()
                val barcodeScanner = BarcodeScanning.getClient(barcodeScannerOptions)
                barcodeScanner
                    .process(inputImage)
                    .addOnSuccessListener(TaskListener(DispatchLambda(3, activity, snapshot), 25))
                    .addOnFailureListener(TaskListener(activity, 26))
                    .addOnCompleteListener(CompleteListener(18))
            }
        }
    }

    companion object {
        const val MODE_SHOW_AD: Int = 0
        const val MODE_PREVIEW: Int = 1
        const val MODE_DECODE: Int = 2
    }
}
