package app.holder

// Moved aside from app/holder/SwitchClickListener.kt, lines unchanged: its kind 10, the Done
// button of Settings' search engine sheet. No app code selects it: SettingsFragment runs that body
// in its own listener, as the first commit writes it, and has no onSearchEngineSelected to call.

import android.view.View
import app.ui.EngineNameAdapter
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.settings.SettingsFragment

class SwitchClickListener(
    val kind: Int,
    val target: Any,
    val aux: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Only kind 10 is handled, and any other kind ignores the click. target must be the
            // adapter and aux the fragment.
            10 -> run {
                    val adapter = target as EngineNameAdapter
                    val fragment = aux as SettingsFragment
                    SettingsFragment.onSearchEngineSelected(adapter, fragment, view)
                }
        }
    }
}
