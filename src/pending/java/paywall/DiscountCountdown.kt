package paywall

import android.os.CountDownTimer
import app.paywall.RemoveAdsDialog

/** Counts the discount popup's offer down on its timer views, once a second (kind 0). */
internal class DiscountCountdown(
    private val kind: Int,
    millisInFuture: Long,
    private val dialog: RemoveAdsDialog,
) : CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        // Rounded up, so the first tick still shows the full time and 0 only comes at the end.
        dialog.updateCountdown((millisUntilFinished + 999L) / 1000L)
    }

    override fun onFinish() {
        dialog.updateCountdown(0L)
    }
}
