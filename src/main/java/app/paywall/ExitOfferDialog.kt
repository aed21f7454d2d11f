/*
 * Builds the exit-offer bottom sheet's state from an activity, a billing session and two
 * HomeActions callbacks, and provides two static helpers that turn plain strings into size-styled
 * spans. The constructor stores its collaborators in untyped fields, so readers such as
 * PaywallClickListener2 must cast them back to AppCompatActivity, BillingSession, HomeActions or
 * the bottom sheet before use. The binding is inflated first and the sheet dialog is created last,
 * from the same activity.
 */
package app.paywall

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import app.billing.BillingSession
import app.home.HomeActions
import iap.model.ProductSku
import databinding.ExitSheetBinding as ReviewRowBinding
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheetDialog

/**
 * The fields hold either the exit-offer dialog state or the listener-set state,
 * depending on which constructor built the instance.
 */
class ExitOfferDialog {
    // Guarded by mLock
    var released = false
    val activity: Any
    val session: Any
    val onExit: Any
    val onDismissed: Any
    val binding: Any
    val dialogView: Any
    var mLock: Any? = null
    var mCheckThread = false

    constructor(
        activity: AppCompatActivity,
        sku: ProductSku,
        remainingSeconds: Long,
        session: BillingSession,
        monthlyStyle: Boolean,
        onExit: HomeActions,
        onDismissed: HomeActions
    ) {
        this.activity = activity
        this.session = session
        this.onExit = onExit
        this.onDismissed = onDismissed

        val inflater: LayoutInflater = LayoutInflater.from(activity)
        // monthlyStyle picks one of two layouts. Both calls pass a null root, so neither view is
        // attached to a parent here; the third argument makes no difference.
        binding = if (monthlyStyle) ReviewRowBinding.bind(inflater.inflate(2131493235, null))
                  else ReviewRowBinding.bind(inflater.inflate(2131493234, null, false))

        dialogView = ActionSheetDialog(activity)
    }

    companion object {
        /**
         * Clamps negative input to zero, then splits the total into hours, minutes and seconds.
         * For example, 3725 becomes "01h  :  02m  :  05s". Hours are not wrapped at 24, and %02d
         * widens to three digits from 100 hours. The format's only letters are h, m and s, so the
         * loop shrinks exactly those three characters to 0.8333 of the surrounding size.
         */
        @JvmStatic
        fun formatCountdown(totalSeconds: Long): SpannableString {
            var total = totalSeconds
            if (total < 0) total = 0
            val hours = total / 3600
            val minutes = (total % 3600) / 60
            val seconds = total % 60

            val formatted = String.format("%02dh  :  %02dm  :  %02ds", hours, minutes, seconds)
            val spannable = SpannableString(formatted)

            // Smaller units: h, m, s
            for (index in formatted.indices) {
                val c = formatted[index]
                if (c == 'h' || c == 'm' || c == 's') {
                    spannable.setSpan(
                        RelativeSizeSpan(0.8333333f),
                        index, index + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            return spannable
        }

        /**
         * Gives the text before the first '/' the left size, and the slash plus everything after
         * it the right size. For "$4.99/mo" the slash is at 5, so 0..5 gets the left size and 5..8
         * gets the right size. If there is no slash, or the slash is at index 0, the whole string
         * gets the left size and no second span is set. The true flag makes both sizes
         * density-independent units.
         */
        @JvmStatic
        fun styleSlashSizes(leftSizePx: Int, rightWithSlashSizePx: Int, input: String): SpannableString {
            val slashIndex = input.indexOf('/')
            val leftLength = if (slashIndex > 0) slashIndex else input.length

            val spannable = SpannableString(input)
            spannable.setSpan(AbsoluteSizeSpan(leftSizePx, true), 0, leftLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            if (leftLength < spannable.length) {
                spannable.setSpan(
                    AbsoluteSizeSpan(rightWithSlashSizePx, true),
                    leftLength, spannable.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return spannable
        }
    }
}
