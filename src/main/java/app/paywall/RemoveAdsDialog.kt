/*
 * Holds the state shared by the discount dialog's listeners and callbacks. This includes the
 * inflated layout, the Dialog, an optional countdown timer, the billing session and the purchase
 * and dismissal callbacks. Three flags coordinate dismissal with a running purchase. It also
 * converts dp and dimension resources to pixels and renders the countdown digits.
 */
package app.paywall

import android.app.Dialog
import android.os.CountDownTimer
import android.view.LayoutInflater
import app.billing.BillingSession
import iap.model.ProductSku
import app.ui.binding.RemoveAdsBinding
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization.PaywallHostActivity

internal class RemoveAdsDialog(
    val activity: PaywallHostActivity,
    discountedSku: ProductSku,
    countdownMillis: Long,
    val session: BillingSession,
    featureAdsOn: Boolean,
    val onPurchased: () -> Any?,
    val onDismissed: () -> Any?,
) {
    val binding = RemoveAdsBinding.inflate(LayoutInflater.from(activity))
    val dialog = Dialog(activity)
    var countdownTimer: CountDownTimer? = null

    // True while a purchase flow is running; a dismissal requested meanwhile
    // is carried out once it ends.
    var awaitingPurchase = false
    var dismissRequested = false
    var purchasing = false

    /**
     * Truncates toward zero; for example, 10 dp at density 2.75 gives 27.5, stored as 27 px.
     */
    fun dpToPx(dp: Int): Int = (dp * activity.resources.displayMetrics.density).toInt()

    fun dimenPx(dimen: Int): Int =
        activity.resources.getDimensionPixelSize(dimen)

    // Shows the remaining time as mm:ss, one digit per view.
    fun updateCountdown(seconds: Long) {
        // Negative input is shown as 00:00.
        val remaining = if (seconds < 0L) 0L else seconds
        // For example, 125 s gives "02" and "05", split across the four views as 0, 2, 0, 5.
        val minutes = String.format("%02d", remaining / 60)
        val secs = String.format("%02d", remaining % 60)
        binding.minuteTens.text = minutes.substring(0, 1)
        binding.minuteUnits.text = minutes.substring(1)
        binding.secondTens.text = secs.substring(0, 1)
        binding.secondUnits.text = secs.substring(1)
    }
}
