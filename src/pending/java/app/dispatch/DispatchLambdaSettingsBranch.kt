package app.dispatch

// Moved aside from app/dispatch/DispatchLambda.kt, lines unchanged: its kind 7, the end of
// Settings' purchase restore. No app code selects it: SettingsFragment runs that body in its own
// onDone lambda, as the first commit writes it, and has no onRestorePurchasesDone for this to call.

import android.app.Activity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.settings.SettingsFragment

class DispatchLambda(
    val kind: Int,
    val receiver: Any?,
    val captured: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (this.kind) {
            // The Boolean cast is non-null, so a null argument throws instead of being forwarded.
            // Every other kind returns Unit.
            7 -> { SettingsFragment.onRestorePurchasesDone(this.receiver as SettingsFragment, this.captured as Activity, p1 as Boolean) }
            else -> Unit
        }
    }
}
