/*
 * Opens a food product when a row of the actions sheet is tapped. It uses the fragment's context
 * and passes it with the food to EventFactory.openFoodProduct.
 */
package app.result

import android.view.View
import events.EventFactory
import app.actions.ResultFood

class FoodActionClickListener(
    private val fragment: ActionsSheet,
    private val food: ResultFood,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // requireContext throws if the fragment has been detached before the tap arrives.
                val ctx = fragment.requireContext()
                EventFactory.openFoodProduct(ctx, food)
            }

            else -> {
                val ctx = fragment.requireContext()
                EventFactory.openFoodProduct(ctx, food)
            }
        }
    }
}
