/*
 * Crops the detected barcode's bounding box out of the bitmap and saves it, or saves the
 * activity's preview bitmap when cropping yields null. It then builds an AdResult from the barcode
 * and the saved path on the main dispatcher.
 */
package app.scanner

import android.graphics.Bitmap
import com.google.mlkit.vision.barcode.common.Barcode
import app.config.ViewUtils
import app.update.AdPreferences
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ImageScanActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DecodeBitmapCoroutine(
    val bitmap: Bitmap,
    val scanArea: Barcode,
    val activity: ImageScanActivity,
) {

    suspend fun decode() {
        // The !! throws if the barcode carries no bounding box.
        val rect = scanArea.boundingBox!!
        val cropped = AdPreferences.cropBitmap(bitmap, rect)
        // Falls back to the scaled preview when the barcode area could not be cropped
        val imagePath: String? = when {
            cropped != null -> ViewUtils.saveBitmap(activity, cropped)
            else -> activity.previewBitmap?.let { ViewUtils.saveBitmap(activity, it) }
        }
        // imagePath is null here when cropping failed and no preview bitmap exists.
        withContext(Dispatchers.Main) {
            AdResult(activity, scanArea, imagePath)
        }
    }
}
