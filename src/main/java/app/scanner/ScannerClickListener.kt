/*
 * Routes clicks on the scanner screen's controls to the fragment, choosing the behaviour by an
 * integer action code fixed at construction. The codes cover requesting camera permission, opening
 * manual entry, cycling the auto-flash preference, toggling the torch, importing from the gallery,
 * dismissing the manual dialog and cancelling the manual entry sheet. Several actions log the
 * click to both AnalyticsLogger and Analytics before delegating. Three of them hand the fragment's
 * scanResultHelper a ScannerActionRunnable with its own code.
 */
package app.scanner

import android.Manifest
import android.hardware.Camera
import android.view.View
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ScannerFragment
import com.shared.utils.TinyDB
import events.EventFactory
import logging.AnalyticsLogger
import app.analytics.Analytics

class ScannerClickListener(val fragment: ScannerFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {

            0 -> {

                // If the system request was already made once and the platform no longer offers a
                // rationale, the system will not show its prompt again. In that case the app's own
                // permission dialog is shown; otherwise the permission is requested.
                if (TinyDB.getInstance(
                        fragment.requireContext()
                    ).getBoolean("camera_system_permission_requested")
                    && !fragment.shouldShowRequestPermissionRationale(
                        Manifest.permission.CAMERA
                    )
                ) {
                    fragment.showPermissionDialog()
                } else {
                    fragment.requestCameraPermission()
                }
            }

            1 -> {
                fragment.context?.let {
                    AnalyticsLogger.logEvent(
                        it,
                        "create_barcode_icon_click"
                    )
                }

                Analytics.track(
                    EventFactory.create(

                        EventType.CTA_CLICK,
                        mapOf(
                            EventParam.ELEMENT to EventValue.MANUAL_ENTRY_ICON,
                            EventParam.SCREEN_NAME to EventValue.SCANNER
                        )
                    )
                )
                // Codes 6, 7 and 5 given to ScannerActionRunnable select what it does. Nothing
                // runs when scanResultHelper is null.
                fragment.scanResultHelper?.execute(ScannerActionRunnable(fragment, 6))
            }

            2 -> {

                fragment.binding.flashButton.isSelected = false

                // Flips the stored flash-auto string: "0" becomes "1" and "1" becomes "0", and any
                // other last value resets it to "0".
                when (fragment.lastPrefValue) {
                    "0" -> {
                        fragment.prefs?.edit()?.putString(
                            fragment.getString(R.string.preference_key_flash_auto),
                            "1"
                        )?.apply()
                    }

                    "1" -> {
                        fragment.prefs?.edit()?.putString(
                            fragment.getString(R.string.preference_key_flash_auto),
                            "0"
                        )?.apply()
                    }

                    else -> {
                        fragment.prefs?.edit()?.putString(
                            fragment.getString(R.string.preference_key_flash_auto),
                            "0"
                        )?.apply()
                    }
                }
                // Called after apply(), which updates the in-memory preferences at once, so the
                // fragment can already read the new value.
                fragment.onPreferenceChanged()
            }

            3 -> {
                // Flash counts as supported only when the camera reports a non-null flash mode. A
                // missing camera gives false, and any exception while reading parameters also
                // counts as no flash.
                val supportFlash = try {
                    fragment.cameraSource?.camera?.let { cam ->
                        cam.parameters!!.flashMode != null
                    } == true
                } catch (e: Exception) {
                    false
                }
                if (supportFlash) {

                    fragment.binding.flashButton?.let {
                        // The button's selected state mirrors the torch, so one click flips both:
                        // selected means the torch is on.
                        if (it.isSelected) {
                            it.isSelected = false
                            fragment.cameraSource?.setFlashMode(Camera.Parameters.FLASH_MODE_OFF)
                        } else {
                            it.isSelected = true
                            fragment.cameraSource?.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH)
                        }
                    }
                }
            }

            4 -> {
                fragment.scanResultHelper?.execute(ScannerActionRunnable(fragment, 7))
            }

            5 -> {
                fragment.context?.let {
                    AnalyticsLogger.logEvent(
                        it,
                        "import_gallery_click"
                    )
                }

                Analytics.track(
                    EventFactory.create(

                        EventType.CTA_CLICK,
                        mapOf(
                            EventParam.ELEMENT to EventValue.IMPORT_GALLERY,
                            EventParam.SCREEN_NAME to EventValue.SCANNER
                        )
                    )
                )
                fragment.scanResultHelper?.execute(ScannerActionRunnable(fragment, 5))

            }

            6 -> {
                fragment.manualDialog.dismiss()
            }

            else  -> {
                // Every action code not matched above is treated as the cancel button of the
                // manual entry sheet.
                fragment.context?.let {
                    AnalyticsLogger.logEvent(
                        it,
                        "barcode_cancel_click"
                    )
                }

                Analytics.track(
                    EventFactory.create(

                        EventType.CTA_CLICK,
                        mapOf(
                            EventParam.ELEMENT to EventValue.CANCEL,
                            EventParam.SHEET_NAME to EventValue.MANUAL_BARCODE_ENTRY
                        )
                    )
                )
                fragment.viewModel.isIdle.j(true)
                fragment.customScanBottomSheet.dismiss()
            }
        }
    }

}
