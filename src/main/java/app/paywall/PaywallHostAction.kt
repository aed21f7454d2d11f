/*
 * Packs several host-activity behaviours into one function object, with the action code choosing
 * which one invoke performs. Codes 0, 1 and any unknown code act only through side effects and
 * return Unit. Code 2 returns the activity-scoped PurchaseViewModel, code 3 returns the config's
 * fullScreenClickable flag after logging it, and code 4 returns a new GestureDetector wired to
 * PaywallTapListener.
 */
package app.paywall

import android.util.Log
import android.view.GestureDetector
import androidx.lifecycle.ViewModelProvider
import tracking.AdDisplayState
import analytics.EventValue
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization.PaywallHostActivity

class PaywallHostAction(
    val activity: PaywallHostActivity,
    val action: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (action) {
            0 -> {
                AdDisplayState.report(activity.currentPaywallScreen, EventValue.CLOSE_VISIBLE)
                Unit
            }
            1 -> {
                // Finishes the activity when it was opened to return to its caller; otherwise it
                // navigates home.
                if (activity.returnToCaller) activity.finish() else activity.goHome()
                Unit
            }
            // ViewModelProvider returns any PurchaseViewModel already stored for this activity, so
            // the factory builds one only on the first request.
            2 -> ViewModelProvider(activity, PaywallViewModelFactory(
                activity, activity.placement))[PurchaseViewModel::class]
            3 -> {
                val fullScreenClickable = activity.viewModel.config.fullScreenClickable
                Log.d("PaywallHost", "full_screen_clickable (${activity.placement}) = $fullScreenClickable")
                fullScreenClickable
            }
            4 -> GestureDetector(activity,
                PaywallTapListener(activity))
            else -> {
                activity.goHome()
                Unit
            }
        }
    }
}
