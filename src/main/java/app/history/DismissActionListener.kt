/*
 * Routes a dialog's dismissal to one of several cleanup actions, chosen by the branch code given
 * at construction; target holds the object that branch needs and is cast to it inside onDismiss.
 * The billing-dialog branches clear their session's purchase, restore and error listeners, cancel
 * a countdown where one exists, and then run the dialog's dismissal callback. The other branches
 * post a delayed fragment action, invoke a stored callback, or cancel an animator.
 */
package app.history

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.CountDownTimer
import android.os.Handler
import android.support.v4.media.session.a_2
import app.billing.BillingSession
import app.callbacks.ActionRunnable
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.history.HistoryFragment
import app.home.HomeActions
import kotlin.jvm.internal.Ref
import app.paywall.ExitOfferDialog
import app.paywall.RemoveAdsDialog
import app.paywall.RemoveAdsPopup

class DismissActionListener (val target: Any?, val branch: Int) : DialogInterface.OnDismissListener {
    @Suppress("UNCHECKED_CAST")
    override fun onDismiss(dialog: DialogInterface?) {
        // A branch value outside 0 to 7 matches no case, so the dismissal then does nothing.
        when (branch) {
            // Handler() binds to the calling thread's looper, and the fragment action with code 7
            // runs 500 ms after dismissal.
            0 -> Handler().postDelayed(ActionRunnable(target as HistoryFragment, 7), 500L)
            1 -> {
                val d: RemoveAdsDialog = target as RemoveAdsDialog

                d.countdownTimer?.cancel()
                // The listeners are nulled so the session keeps no callbacks into this dialog once
                // it is gone.
                d.session.apply {
                    purchaseListener = null
                    restoreListener = null
                    errorListener = null
                }
                if (!d.purchasing) d.onDismissed() // only call dismissed if not purchasing
            }
            2 -> {
                val d: ExitOfferDialog = target as ExitOfferDialog

                (d.mLock as CountDownTimer?)?.cancel()
                (d.session as BillingSession).apply {
                    purchaseListener = null
                    restoreListener = null
                    errorListener = null
                }

                (d.onDismissed as HomeActions).invoke()
            }
            3 -> (target as HomeActions).invoke()
            4 -> {
                val d: RemoveAdsPopup = target as RemoveAdsPopup

                d.session.apply {
                    purchaseListener = null
                    restoreListener = null
                    errorListener = null
                }

                d.onDismissed.invoke()
            }
            // A null target is skipped; otherwise the callback always receives false.
            5 -> (target as ((Boolean) -> Unit)?)?.invoke(false)
            // The callback is read from the Ref when the dialog is dismissed, so whatever was
            // assigned last is the one that runs.
            6 -> ((target as Ref.ObjectRef<*>).element as (() -> Unit)?)?.invoke()
            7 -> {
                (target as ValueAnimator?)?.cancel()
                a_2.G = null
            }
        }
    }
}
