/*
 * Crops the captured bitmap to the detected barcode's bounding box, saves the crop to the cache
 * and reports it to the home activity. It does nothing when the raw value, the box or the crop is
 * null, and it logs any exception instead of throwing it.
 */
package app.home

import android.util.Log
import app.config.ViewUtils
import barcode.BarcodeField
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import app.update.AdPreferences

fun scanCropCoroutine(scanData: BarcodeField,homeActivity: HomeActivity) {
    try {
        val result = scanData.result
        if (result.rawValue != null) {
            result.boundingBox?.let { bounds ->
                val dest = AdPreferences.cropBitmapAroundBox(scanData.bitmap, bounds)
                dest?.let {
                    HomeActivity.onScanResult(homeActivity,result, ViewUtils.saveBitmapToCache(homeActivity, dest))
                }
            }
        }
    } catch (e: Exception) {
        Log.d("HomeActivity", "Error $e")
    }
}
