package paywall

import android.os.CountDownTimer
import android.widget.TextView
import app.paywall.ExitOfferDialog
import databinding.ExitSheetBinding
import app.paywall.RemoveAdsDialog

/**
 * Counts an offer down once a second: the discount popup's timer views (kind 0) or the exit
 * offer's countdown (kind 1).
 */
internal class DiscountCountdown(
    private val kind: Int,
    millisInFuture: Long,
    private val dialog: Any,
) : CountDownTimer(millisInFuture, 1000L) {

    /**
     * For example, 9001 ms left shows 10 and 1 ms shows 1.
     */
    override fun onTick(millisUntilFinished: Long) {
        // Rounded up, so the first tick still shows the full time and 0 only comes at the end.
        show((millisUntilFinished + 999L) / 1000L)
    }

    /**
     * Zero is set here because the last tick can come before the time runs out.
     */
    override fun onFinish() {
        show(0L)
    }

    private fun show(seconds: Long) {
        // Any kind other than 0 is taken as the exit offer, and [dialog] must match the kind or
        // the cast throws.
        if (kind == 0) {
            (dialog as RemoveAdsDialog).updateCountdown(seconds)
        } else {
            val countdown = ((dialog as ExitOfferDialog).binding as ExitSheetBinding).countdownOrExit as TextView
            countdown.text = ExitOfferDialog.formatCountdown(seconds)
        }
    }
}
