package app.paywall

import androidx.core.view.OnApplyWindowInsetsListener as s_2
import androidx.core.view.WindowInsetsCompat as B0_2
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.updatePadding
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization.PaywallHostActivity

/**
 * Base values are the padding and margin before insets, so repeated inset passes do not add up.
 */
class InsetsListener(
    val activity: PaywallHostActivity,
    val baseBottomPadding: Int,
    val baseTopMargin: Int,
) : s_2 {
    override fun onApplyWindowInsets(v: View, insets: B0_2): B0_2 {
        // Bottom padding always adds the inset's bottom value on top of the base.
        val sb = insets.getInsets(647)
        activity.binding.paywallBody.updatePadding(
            // Seasonal variants skip the top inset so the hero can extend
            // behind the status bar; the close button still gets the inset
            // through its top margin below.
            top = if (activity.isSeasonalVariant) 0 else sb.top,
            bottom = baseBottomPadding + sb.bottom,
        )
        // Push the close button below the top system inset.
        (activity.binding.btnClose.layoutParams as FrameLayout.LayoutParams).apply {
            topMargin = baseTopMargin + sb.top
            // Layout params are reassigned so the new margin is applied.
            activity.binding.btnClose.layoutParams = this
        }
        // Insets are returned unchanged, so child views still receive them.
        return insets
    }
}
