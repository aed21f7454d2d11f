/*
 * Receives camera permission outcomes for the scanner fragment from two activity-result paths, and
 * also acts as a task failure listener. Action 1 handles a multiple-permission result map, while
 * any other action takes an ActivityResult and re-checks the camera permission directly. On a
 * grant, both paths log to two analytics sinks, then start the camera source, start scanning and
 * show tips, in that order. A failed task hides the image preview and resets the scan.
 */
package app.scanner

import android.Manifest
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import com.google.android.gms.tasks.OnFailureListener
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ScannerFragment
import events.EventFactory
import logging.AnalyticsLogger
import app.analytics.Analytics

class ScannerPermissionListener(val fragment: ScannerFragment, val action: Int) : OnFailureListener,
    ActivityResultCallback<Any?> {

    override fun onActivityResult(p1: Any?) {

        when (action) {
            1 -> {

                val aperms = p1 as Map<String, Boolean>
                // The combined result is not used; the fragment checks the permission itself below.
                var areGranted = true
                for (b in aperms.values) areGranted = areGranted && b
                if (fragment.hasCameraPermission()) {
                  fragment.context?.let {
                      AnalyticsLogger.logEvent(it, "scanner_allow_permission")
                  }
                  Analytics.track(EventFactory.create(
                      EventType.PERM_RESULT,
                      mapOf(
                          EventParam.SCREEN_NAME to EventValue.SCANNER,
                          EventParam.ACTION to EventValue.CAMERA_PERMISSION,
                          EventParam.STATUS to EventValue.GRANTED
                      )
                  ))

                    fragment.startCameraSource()
                    fragment.startScanning()
                    fragment.showScanTipsIfNeeded()
                } else {
                    // On denial the prompt is shown, and ScannerActionRunnable code 2 is posted to
                    // the root layout so that it runs later on the main thread.
                    fragment.showPermissionPrompt()

                    fragment.binding.rootLayout.post(ScannerActionRunnable(fragment, 2))
                }
            }

            else -> {

                p1 as ActivityResult
                // The ActivityResult itself is not read; the branch treats a zero from the fresh
                // permission check as granted.
                if (M.c_2.a(fragment.requireContext(), Manifest.permission.CAMERA) == 0) {
                    fragment.context?.let {
                        AnalyticsLogger.logEvent(
                            it,
                            "scanner_allow_permission"
                        )
                    }
                    Analytics.track(
                        EventFactory.create(
                            EventType.PERM_RESULT,
                            mapOf(
                                EventParam.SCREEN_NAME to EventValue.SCANNER,
                                EventParam.ACTION to EventValue.CAMERA_PERMISSION,
                                EventParam.STATUS to EventValue.GRANTED
                            )
                        )
                    )
                    fragment.startCameraSource()
                    fragment.startScanning()
                    fragment.showScanTipsIfNeeded()
                } else {
                    // Unlike action 1, a denial here shows the permission dialog rather than the
                    // prompt, and posts nothing.
                    fragment.showPermissionDialog()
                }
            }
        }
    }

    override fun onFailure(p1: Exception) {

        // Undoes the image preview shown by ScannerInvokeFunction, so a failed task leaves the
        // scanner ready for a new scan.
        fragment.binding.imagePreviewContainer.visibility = View.GONE
        fragment.viewModel.isIdle.j(true)
        fragment.resetScanResult()
    }
}
