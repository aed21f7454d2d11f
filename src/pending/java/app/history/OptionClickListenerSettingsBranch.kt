package app.history

// Moved aside from app/history/OptionClickListener.kt, lines unchanged: its kind 7, the Done
// button of Settings' camera sheet. No app code selects it: SettingsFragment runs that body in its
// own listener, as the first commit writes it, and has no onCameraTypeSelected for this to call.

import android.preference.Preference
import android.view.View
import app.ui.CameraIdAdapter
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.settings.SettingsFragment

/**
 * For kind 7, source must be the adapter, extra the fragment and item the preference. Other kinds
 * ignore the click.
 */
class OptionClickListener(
    val source: Any?,
    val extra: Any?,
    val item: Any?,
    val kind: Int
)
    : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            7 -> {
                val fragment = extra as SettingsFragment
                // The arguments are passed as adapter, fragment, preference, then the clicked
                // view.
                SettingsFragment.onCameraTypeSelected(source as CameraIdAdapter, fragment, item as Preference, view)
            }
        }
    }
}
