/*
 * Handles touches on the scanner screen in one of two ways, chosen by the action code. Code 0
 * hit-tests a touch-down against the bounding boxes of fragment.scannedResults. On a hit, it
 * publishes a BarcodeField built from fragment.lastBitmap and that barcode, then invokes a_2.q.
 * Any other code sets the camera's focus mode to continuous video on touch-down.
 */
package app.scanner

import android.graphics.Rect
import android.support.v4.media.session.a_2
import app.home.HomeNavigation
import barcode.BarcodeField
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ScannerFragment
import com.google.mlkit.vision.barcode.common.Barcode as NativeAdItem

class ScannerTouchListener(
    val fragment: ScannerFragment,
    val action: Int
) : android.view.View.OnTouchListener {

    /**
     * Returning true consumes the event, which keeps the view receiving the rest of the gesture.
     */
    override fun onTouch(view: android.view.View?, event: android.view.MotionEvent): Boolean {
        when (action) {
            0 -> {
                // Opens the result whose bounds contain the touch point
                if (event.getAction() == 0) {
                    val point = android.graphics.Point()
                    point.set(event.getX().toInt(), event.getY().toInt())
                    if (!fragment.scannedResults.isEmpty()) {
                        // Each element is cast to a barcode, so a list holding anything else
                        // throws here.
                        val arrayList = fragment.scannedResults as Iterable<*>
                        for (element in arrayList) {
                            val nativeAdItem = element as NativeAdItem
                            val rect = nativeAdItem.boundingBox
                            val wrapper = if (rect != null) Rect(rect) else null
                            if (wrapper != null) {
                                val bounds = wrapper
                                // The comparisons are strict, so a touch exactly on an edge
                                // misses. With left 100, x 100 is outside and x 101 is inside.
                                if (point.x > bounds.left && point.x < bounds.right && point.y > bounds.top && point.y < bounds.bottom) {
                                    HomeNavigation.adReloadPending = true
                                    val lastBitmap = fragment.lastBitmap
                                    // With no stored bitmap, nothing is published, but the
                                    // callback still runs and the touch is still consumed.
                                    if (lastBitmap != null) {
                                        fragment.viewModel.selectedResult.i(BarcodeField(lastBitmap, nativeAdItem, true))
                                    }
                                    val callback = a_2.q
                                    if (callback != null) {
                                        callback.invoke()
                                    }
                                    // The first matching box in list order wins, even when boxes
                                    // overlap.
                                    return true
                                }
                            }
                        }
                    }
                }
                // Code 0 consumes every event, misses included.
                return true
            }
            else -> {
                // Restores continuous autofocus on touch down
                if (event.getActionMasked() == 0) {
                    val cameraSource = fragment.cameraSource
                    if (cameraSource != null) {
                        // Camera errors are swallowed, and the touch is still consumed.
                        kotlin.runCatching {
                            val camera = cameraSource.camera
                            val parameters = if (camera != null) camera.getParameters() else null
                            if (parameters != null) {
                                parameters.setFocusMode("continuous-video")
                            }
                            val currentCamera = cameraSource.camera
                            if (currentCamera != null) {
                                currentCamera.setParameters(parameters)
                            }
                        }
                    }
                    return true
                }
            }
        }
        // For codes other than 0, events other than touch-down are not consumed and pass on to
        // other handlers.
        return false
    }
}
