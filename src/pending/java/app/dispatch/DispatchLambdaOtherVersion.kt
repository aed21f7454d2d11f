/*
 * DispatchLambda is a one-argument function object whose invoke picks its work by kind, reading
 * receiver and captured by cast. Kind 3 handles barcode results for an ImageScanActivity; every
 * other kind returns Unit.
 */
package app.dispatch

// Moved aside from app/dispatch/DispatchLambda.kt, lines unchanged: its kind 3, which only the
// other version's image scan (app/scanner/ScanRunnable.kt, kept out of the build) selects.

import app.analytics.Analytics as AdsConfig
import android.graphics.Bitmap
import com.google.mlkit.vision.barcode.common.Barcode as NativeAdItem
import app.coroutines.CoroutineDispatchers
import app.coroutines.CoroutineLauncher
import app.scanner.DecodeBitmapCoroutine
import app.scheduling.CoroutineContexts
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ImageScanActivity

class DispatchLambda(
    val kind: Int,
    val receiver: Any?,
    val captured: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (this.kind) {
            // Only a non-empty list whose first item is not null starts work: AdsConfig.setEnabled
            // is called with false for the activity, then DecodeBitmapCoroutine is launched on the
            // io context with the captured Bitmap, that item and the activity. An empty list shows
            // the scan error dialog; a null first item does nothing.
            3 -> { val nativeArray = p1 as List<NativeAdItem?>
                        val defaultState = ImageScanActivity.DEFAULT_STATE
                        if (nativeArray.isNotEmpty()) {
                            val barcode = nativeArray.firstOrNull()
                            if (barcode != null) {
                                AdsConfig.setEnabled(this.receiver as ImageScanActivity, false)
                                CoroutineDispatchers.instance
                                CoroutineLauncher.launch(CoroutineLauncher.createScope(CoroutineContexts.io), null, DecodeBitmapCoroutine(this.captured as Bitmap, barcode, this.receiver as ImageScanActivity, null), 3)
                            }
                        } else {
                            (this.receiver as ImageScanActivity).showScanErrorDialog()
                        }
                        Unit
                    }
            else -> Unit
        }
    }
}
