/*
 * After the first layout of a view, decides whether the three labels can keep their natural width
 * beside the visible buttons in labelRow. It adds up the visible labels' text widths and padding,
 * the buttons' widths and margins, and an 8 dp allowance. It then compares that total with the
 * row's inner width.
 */
package app.paywall

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.HistoryBinding
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization.PaywallHostActivity

class PaywallButtonsLayoutListener(
    private val binding: HistoryBinding,
    private val activity: PaywallHostActivity
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Detaching here means the check runs only once.
        view.removeOnLayoutChangeListener(this)

        val labelWeights: Map<TextView, Float> = mapOf(
            binding.primaryLabel to 1.25f,
            binding.secondaryLabel to 1f,
            binding.tertiaryLabel to 1f,
        )

        val visibleLabels: List<TextView> = labelWeights.keys.filter { it.visibility == View.VISIBLE }
        val visibleButtons: List<View> = listOf(binding.startButton, binding.endButton).filter { it.visibility == View.VISIBLE }

        // Measures the text on a single line, so wrapping is not taken into account.
        val labelContentWidth: Double = visibleLabels.sumOf { tv ->
            (tv.paint.measureText(tv.text.toString()) + tv.paddingLeft + tv.paddingRight).toDouble()
        }

        val buttonsAndMargins: Double = visibleButtons.sumOf { btn ->
            val lp: ViewGroup.MarginLayoutParams = btn.layoutParams as ViewGroup.MarginLayoutParams
            (btn.layoutParams.width + lp.marginStart + lp.marginEnd).toDouble()
        }

        // 8 dp in pixels, for example 22.0 at density 2.75.
        val borderAllowance: Double = (8 * activity.resources.displayMetrics.density).toDouble()
        val totalRequired: Double = labelContentWidth + buttonsAndMargins + borderAllowance

        val containerWidth: Int = binding.labelRow.width
        val availableWidth: Double = (containerWidth - binding.labelRow.paddingLeft - binding.labelRow.paddingRight).toDouble()

        // For example, labels 300 + buttons 200 + allowance 22 = 522 against 500 available gives
        // false.
        val showButtonsInRow: Boolean = totalRequired <= availableWidth

        // When everything fits, labels wrap their content; otherwise they share the row by weight.
        labelWeights.forEach { (tv, weight) ->
            val lp: LinearLayout.LayoutParams = tv.layoutParams as LinearLayout.LayoutParams
            // Width 0 with weights 1.25, 1 and 1 splits the row, so the primary label gets
            // 1.25/3.25 of the shared space.
            lp.width = if (showButtonsInRow) ViewGroup.LayoutParams.WRAP_CONTENT else 0
            lp.weight = if (showButtonsInRow) 0f else weight
            tv.layoutParams = lp
        }
    }
}
