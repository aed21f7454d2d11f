package app.history

import android.app.Dialog
import android.view.View

/** A button of a History sheet; [kind] 0 (cancel) closes the sheet. */
class DialogButtonListener(val dialog: Dialog, val kind: Int) : View.OnClickListener {
    /**
     * Every kind closes the dialog; kind is not read here.
     */
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
