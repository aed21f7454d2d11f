/*
 * Builds and shows a bottom-sheet dialog with a title, a message, an icon area and two buttons,
 * all taken from resource ids. showDialog inflates the layout, checks that each required child
 * view exists, fills in the texts and wires up the buttons. show and showConfirmDialog are
 * Java-style entry points that funnel into it. Both buttons and the dismiss listener share one
 * Ref.ObjectRef, which starts as onDismiss and is overwritten by whichever button is pressed.
 */
package app.config

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import net.jalvovia.DialogLayoutBinding
import app.history.DismissActionListener
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheetDialog
import views.ViewFinder as ViewBindings
import kotlin.jvm.internal.Ref

public object DialogHelper {

    /**
     * Returns the dialog after it has been shown. If the inflated layout lacks any of the six
     * required children, it throws NullPointerException naming the first absent view instead of
     * returning.
     */
    @JvmStatic
    public fun Activity.showDialog(
        @StringRes titleRes: Int = 2131821243,
        @StringRes messageRes: Int,
        @StringRes ctaTextRes: Int,
        onCta: Function0<Unit>,
        onDismiss: Function0<Unit>? = null
    ): ActionSheetDialog {
        val root: View = LayoutInflater.from(this).inflate(2131492920, null, false)
        // Looks up each required view; the id of the first missing one is reported.
        var missingId = 2131296443
        val tvNegative = ViewBindings.findChildViewById(2131296443, root) as TextView?
        if (tvNegative != null) {
            // missingId is advanced just before each lookup. A null at the icon lookup, for
            // example, leaves 2131296872 there for the error below.
            missingId = 2131296444
            val tvPositive = ViewBindings.findChildViewById(2131296444, root) as TextView?
            if (tvPositive != null) {
                missingId = 2131296659
                val iconContainer = ViewBindings.findChildViewById(2131296659, root) as FrameLayout?
                if (iconContainer != null) {
                    missingId = 2131296872
                    val icon = ViewBindings.findChildViewById(2131296872, root) as ImageView?
                    if (icon != null) {
                        missingId = 2131297798
                        val dialogDescription = ViewBindings.findChildViewById(2131297798, root) as TextView?
                        if (dialogDescription != null) {
                            missingId = 2131297799
                            val dialogTitle = ViewBindings.findChildViewById(2131297799, root) as TextView?
                            if (dialogTitle != null) {
                                // The root is cast without a check, so a root that is not a
                                // ConstraintLayout throws ClassCastException here, after all six
                                // views were found.
                                val layout: ConstraintLayout = root as ConstraintLayout
                                val dialogLayoutBinding: DialogLayoutBinding = DialogLayoutBinding(
                                    layout, tvNegative, tvPositive, iconContainer, icon, dialogDescription, dialogTitle
                                )
                                dialogTitle.setText(titleRes)
                                dialogTitle.setGravity(8388611)
                                dialogDescription.setText(messageRes)
                                dialogDescription.setGravity(8388611)
                                tvPositive.setText(ctaTextRes)
                                // Only the positive label can be configured; the negative button
                                // always shows the same fixed string resource.
                                tvNegative.setText(2131820678)
                                val dismissCallback: Ref.ObjectRef<Any?> = Ref.ObjectRef()
                                // The reference starts as onDismiss (possibly null), so closing
                                // the sheet without pressing a button leaves that value in it.
                                dismissCallback.element = onDismiss
                                val dialog: ActionSheetDialog = ActionSheetDialog(this)
                                dialog.setContentView(layout)
                                dialog.setCancelable(true)
                                val designDialog: View? = dialog.findViewById<View>(2131296565)
                                if (designDialog != null) designDialog.setBackgroundColor(0)
                                // The dismiss listener receives the same reference object that
                                // both button listeners write into.
                                dialog.setOnDismissListener(DismissActionListener(dismissCallback, 6))
                                tvNegative.setOnClickListener(DialogClickListener(dismissCallback, onDismiss, dialog, 0))
                                // The positive button stores onCta and the negative one stores
                                // onDismiss; both then dismiss the sheet.
                                tvPositive.setOnClickListener(DialogClickListener(dismissCallback, onCta, dialog, 1))
                                dialog.show()
                                return dialog
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored id into its
        // resource name for the message.
        val resourceName: String = root.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * showDialog in the form its Java-style callers use: bit 0 of [defaults] keeps the default
     * title; the other arguments are passed as they are.
     */
    @JvmStatic
    public fun show(
        activity: Activity,
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        @StringRes ctaTextRes: Int,
        onCta: Function0<Unit>,
        onDismiss: Function0<Unit>?,
        defaults: Int
    ): ActionSheetDialog = activity.showDialog(
        if (defaults and 1 != 0) 2131821243 else titleRes, messageRes, ctaTextRes, onCta, onDismiss
    )

    /**
     * Passes every argument on to show unchanged, so bit 0 of defaults also selects the default
     * title here.
     */
    @JvmStatic
    public fun showConfirmDialog(
        activity: Activity,
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        @StringRes ctaTextRes: Int,
        onCta: Function0<Unit>,
        onDismiss: Function0<Unit>?,
        defaults: Int
    ): ActionSheetDialog = show(activity, titleRes, messageRes, ctaTextRes, onCta, onDismiss, defaults)
}
