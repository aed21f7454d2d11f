package clicks

import android.app.Dialog
import android.view.View

/** A dialog button: [kind] 9, the scan tips sheet's done button, closes the sheet and runs [action]. */
class DialogClickListener(val kind: Int, val dialog: Dialog, val action: () -> Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        action()
    }
}
