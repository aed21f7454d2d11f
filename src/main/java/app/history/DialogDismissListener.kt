package app.history

import android.app.Dialog
import android.view.View

/** Closes [dialog] when its button is clicked; kind 5 is the note sheet's cancel button. */
class DialogDismissListener(private val dialog: Dialog, private val kind: Int) : View.OnClickListener {
    /**
     * Dismisses for any kind; kind is kept but not read.
     */
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
