package app.history

// The branch of DismissActionListener moved aside, lines unchanged: it hands the dismissal to the
// Vungle SDK's presenter (not served), and no app code selects it.

import com.vungle.ads.internal.presenter.w_2

class DismissActionListener (val target: Any?, val branch: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // With only an else branch, branch is ignored. Every dismissal casts target and forwards
        // it with the dialog, which may be null.
        when (branch) {
            else -> w_2.a(target as w_2, dialog)
        }
    }
}
