package dialogs

import android.app.Dialog

/**
 * A dialog's action by [kind]: 17 closes [dialog] when it is open (the hook Home runs before a scan
 * result shows); 10, the camera permission prompt's "not now", leaves things as they are.
 */
class DialogAction(val dialog: Dialog?, val kind: Int) : () -> Unit {
    constructor(kind: Int) : this(null, kind)

    override fun invoke() {
        when (kind) {
            17 -> if (dialog?.isShowing == true) dialog.dismiss()
            else -> Unit
        }
    }
}
