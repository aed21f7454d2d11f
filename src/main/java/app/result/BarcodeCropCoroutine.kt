/*
 * Turns a scan into a saved result with a thumbnail. The scanned bitmap is cropped around the
 * barcode's bounding box and written to the cache. The scan and the cached image path then go to
 * SaveScanResultCoroutine on the main thread.
 */
package app.result

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import app.update.AdPreferences as RemoveAdsSession
import barcode.BarcodeField
import app.config.ViewUtils.saveBitmapToCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun barcodeCropCoroutine(fragment: ProductFragment, bitmapResult: BarcodeField) {
    try {
        val isFromSharedPref = bitmapResult.isFromManual
        val result = bitmapResult.result
        // The manual flag is copied to resultLoaded, which loadNotesCoroutine later reads to
        // choose a lookup by raw value over a lookup by id.
        fragment.resultLoaded = isFromSharedPref

        if (result.rawValue != null) {
            val boundingBox: Rect? = result.boundingBox
            if (boundingBox != null) {
                val bitmap: Bitmap = bitmapResult.bitmap
                val croppedBitmap: Bitmap? =
                    RemoveAdsSession.cropBitmapAroundBox(bitmap, boundingBox)

                if (croppedBitmap != null) {
                    val firstImagePath =
                        fragment.context?.let { saveBitmapToCache(it, croppedBitmap) }

                    withContext(Dispatchers.Main) {
                        SaveScanResultCoroutine(fragment, bitmapResult, firstImagePath, null).invoke(this, null)
                    }
                }
            }
        }
    } catch (e: Exception) {
        Log.d("Logged", "Error $e")
    }
}
