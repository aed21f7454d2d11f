/*
 * Inflates a checkable plan row into this frame and builds a CheckableRowBinding from seven child
 * views, checked in a fixed order. setPlanSelected and setBadgePosition then work only through
 * that binding: one keeps the checkbox, the view's selected state and a label's colour in step,
 * the other picks a ribbon background by row. skuId is only held for callers.
 */
package app.paywall

import D8.g_2
import android.content.Context
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.CheckableRowBinding
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

class PlanOptionView(context: Context) : FrameLayout(context, null) {
    val binding: CheckableRowBinding
    var skuId: String = ""

    init {
        val v = LayoutInflater.from(context).inflate(R.layout.item_checkable_row, this, false)
        addView(v)
        binding = run {
            // missingId is moved on before each check, so when a result is null the exception
            // names exactly the view that failed.
            var missingId = R.id.label_one
            if (g_2.W(missingId, v) as LinearLayout? != null) {
                missingId = R.id.label_two
                val checkBox = g_2.W(missingId, v) as CheckBox?
                if (checkBox != null) {
                    missingId = R.id.label_three
                    if (g_2.W(missingId, v) as LinearLayout? != null) {
                        missingId = R.id.label_four
                        val title = g_2.W(missingId, v) as TextView?
                        if (title != null) {
                            missingId = R.id.label_five
                            val price = g_2.W(missingId, v) as TextView?
                            if (price != null) {
                                missingId = R.id.label_six
                                val priceOld = g_2.W(missingId, v) as TextView?
                                if (priceOld != null) {
                                    missingId = R.id.label_seven
                                    val ribbon = g_2.W(missingId, v) as TextView?
                                    if (ribbon != null) {
                                        // The two LinearLayout results are only checked for null;
                                        // the binding keeps the root and the five other views.
                                        return@run CheckableRowBinding((v as FrameLayout), checkBox, title, price, priceOld, ribbon, 0)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the seven checks above came back null.
            throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
        }
    }

    fun setPlanSelected(selected: Boolean) {
        binding.checkBox.isChecked = selected
        isSelected = selected
        binding.labelTwo.setTextColor(context.getColor(
            if (selected) R.color.desc_text_selected
            else R.color.desc_text_unselected
        ))
    }

    /**
     * The row is taken modulo the list size, so with three backgrounds rows 0, 3 and 6 share one;
     * the list must not be empty.
     */
    fun setBadgePosition(row: Int) {
        val backgrounds = PlanRibbons.backgrounds
        val resId = backgrounds[row % backgrounds.size]
        binding.planRibbon.setBackgroundResource(resId)
    }
}
