/*
 * Click handler for the dialog's two buttons. It writes its own action into the shared reference,
 * replacing the value held there, and then dismisses the dialog.
 */
package app.config

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheetDialog
import kotlin.jvm.internal.Ref

public class DialogClickListener(
    val dismissRef: Ref.ObjectRef<Any?>,
    val action: Function0<Unit>?,
    val dialog: ActionSheetDialog,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (this.kind != 0) {
            this.dismissRef.element = this.action
            this.dialog.dismiss()
        } else {
            this.dismissRef.element = this.action
            this.dialog.dismiss()
        }
    }
}
