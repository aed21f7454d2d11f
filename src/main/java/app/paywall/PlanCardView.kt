/*
 * A FrameLayout that shows one selectable plan row, inflated from a layout and bound by hand.
 * During init it inflates the row, attaches it, and looks up six required children in a fixed
 * order. It builds a CheckableRowBinding only when all six are found; otherwise construction fails
 * with an exception that names the first missing ID. After construction, setBadgePosition and
 * setPlanSelected only restyle views through that binding. skuId starts out empty for callers to
 * assign.
 */
package app.paywall

import android.content.Context
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.CheckableRowBinding
import views.ViewFinder
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

class PlanCardView @JvmOverloads constructor(
    context: Context
) : FrameLayout(context, null) {

    val binding: CheckableRowBinding
    var skuId: String

    init {
        // Inflating against this view with attachToRoot false builds layout params from the
        // FrameLayout without attaching; the explicit addView then attaches the row exactly once.
        val view = LayoutInflater.from(context).inflate(2131493246, this, false)
        addView(view)
        // missingId always holds the ID currently being looked up, so when a lookup fails it names
        // the first view that is absent.
        var missingId = 2131297328
        var inflated: CheckableRowBinding? = null
        if ((ViewFinder.findView(2131297328, view) as LinearLayout?) != null) {
            missingId = 2131297329
            val checkBox = ViewFinder.findView(2131297329, view) as CheckBox?
            if (checkBox != null) {
                missingId = 2131297331
                val labelOne = ViewFinder.findView(2131297331, view) as TextView?
                if (labelOne != null) {
                    missingId = 2131297332
                    val labelTwo = ViewFinder.findView(2131297332, view) as TextView?
                    if (labelTwo != null) {
                        missingId = 2131297333
                        val labelThree = ViewFinder.findView(2131297333, view) as TextView?
                        if (labelThree != null) {
                            missingId = 2131297334
                            val labelFour = ViewFinder.findView(2131297334, view) as TextView?
                            if (labelFour != null) {
                                inflated = CheckableRowBinding(
                                    view as FrameLayout, checkBox, labelOne, labelTwo, labelThree, labelFour, 1)
                            }
                        }
                    }
                }
            }
        }
        // The exception text uses the resource name rather than the raw ID. For example, if the
        // checkbox lookup fails, the name of that resource is reported.
        if (inflated == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        binding = inflated
        skuId = ""
    }

    /**
     * Cycles through the ribbon backgrounds by position modulo the palette size. For example, with
     * three backgrounds, position 4 uses index 1. Because Kotlin's % keeps the sign, a negative
     * position gives a negative index and fails.
     */
    fun setBadgePosition(position: Int) {
        val ribbon = binding.planRibbon
        val palette: List<*> = PlanRibbons.backgrounds
        ribbon.setBackgroundResource((palette[position % palette.size] as Number).toInt())
    }

    /**
     * Keeps three things in step: the checkbox, the view's own selected state, and labelTwo's
     * colour (success_save when selected, text_tertiary otherwise).
     */
    fun setPlanSelected(selected: Boolean) {
        binding.checkBox.isChecked = selected
        isSelected = selected
        binding.labelTwo.setTextColor(context.getColor(
            if (selected) R.color.success_save else R.color.text_tertiary))
    }
}
