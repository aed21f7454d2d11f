/*
 * Reacts to shared-preference changes for a scanner fragment and ignores them once the fragment
 * has no view. Action 0 reapplies the scan mode when the scan-mode or scan-formats key changes.
 * Any other action watches only the flash-auto key.
 */
package app.scanner

import android.content.SharedPreferences
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ScannerFragment

class ScannerPreferenceListener(val fragment: ScannerFragment, val action: Int) :
    SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(
        sp: SharedPreferences?,
        key: String?
    ) {

        when (action) {

            0 -> {

                if (fragment.view != null && (key == fragment.getString(R.string.preference_key_scan_modes) || key == fragment.getString(
                        R.string.preference_key_scan_formats_set
                    ))
                ) {
                    fragment.applyScanMode()
                }
            }

                else -> {

                    if (fragment.view != null && key == fragment.getString(R.string.preference_key_flash_auto)) {
                        // With a live camera the fragment applies the change right away. Without
                        // one, the new value is only cached in lastPrefValue, defaulting to "0"
                        // when it is absent.
                        val active = fragment.cameraSource != null && fragment.cameraSource?.camera != null
                        if (active) {
                            fragment.onPreferenceChanged()
                        } else {
                            fragment.lastPrefValue = sp!!.getString(key, "0") ?: "0"
                        }
                    }
                }
            }
        }
    }
