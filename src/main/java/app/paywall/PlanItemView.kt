/*
 * Wraps one subscription plan row inflated into this frame. It remembers the row's SKU id and
 * keeps the row's checkbox and the view's selected state in step.
 */
package app.paywall

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.ItemSubscriptionPlanBinding

class PlanItemView(context: Context) : FrameLayout(context, null) {

    val binding: ItemSubscriptionPlanBinding =
        ItemSubscriptionPlanBinding.inflate(LayoutInflater.from(context), this, true)

    var skuId: String = ""

    fun setPlanSelected(selected: Boolean) {
        binding.planCheckBox.isChecked = selected
        isSelected = selected
    }
}
