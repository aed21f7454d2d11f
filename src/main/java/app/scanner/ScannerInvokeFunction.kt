/*
 * Callback taking one untyped argument whose meaning depends on the action code. Action 0 opens
 * the rating flow, and action 1 takes a Boolean and either resumes scanning or pauses the camera.
 * Any other action shows the image held by a ManualBarcodeField and schedules its processing. Each
 * branch casts the argument, so a value of the wrong type throws ClassCastException.
 */
package app.scanner

import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ScannerFragment
import app.home.HomeNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import barcode.ManualBarcodeField
import app.paywall.AppRatingHelper

class ScannerInvokeFunction(val fragment: ScannerFragment, val action: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {

        when (action) {

            0 -> {
                p1 as View

                AppRatingHelper.show(
                    fragment.requireActivity() as AppCompatActivity
                )
            }

            1 -> {

                // Scanning resumes when the flag is true or on first launch. Otherwise the overlay
                // and torch button are deactivated and the preview is stopped on the IO
                // dispatcher, off the main thread.
                if (p1 as Boolean || HomeNavigation.firstLaunch) {
                    fragment.resumeScanning()
                } else {
                    fragment.qrcoverview.isActive =
                        false
                    fragment.binding.flashButton.isSelected = false
                    fragment.cameraPreview?.let { preview ->
                        CoroutineScope(Dispatchers.IO).launch {
                            preview.stop()
                        }
                    }
                }
            }

            else  -> {
                p1 as ManualBarcodeField

                android.support.v4.media.session.a_2.E?.invoke()
                android.support.v4.media.session.a_2.G?.invoke()

                fragment.viewModel.isIdle.j(false)
                try {
                    // If building the bitmap throws, the catch passes true to isIdle and resets
                    // the scan result, and the preview stays hidden.
                    val bitmap = p1.inputInfo.toBitmap()
                        fragment.binding.imagePreviewContainer.visibility = View.VISIBLE
                        fragment.binding.imagePreview.visibility = View.VISIBLE
                        fragment.viewModel.needsRefresh = true

                        fragment.binding.imagePreview.setImageBitmap(bitmap)
                        // Processing through ScannerActionRunnable code 1 starts 500 ms after the
                        // preview appears.
                        Handler().postDelayed(
                            ScannerActionRunnable(fragment, 1),
                            500
                        )

                        fragment.binding.imagePreview.setOnTouchListener(
                            ScannerTouchListener(fragment, 0)
                        )


                } catch (e: Exception) {
                    fragment.viewModel.isIdle.j(true)
                    fragment.resetScanResult()
                }
            }
        }
    }

    }
