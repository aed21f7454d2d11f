/*
 * Opens a UPC search product when a row of the actions sheet is tapped. It passes the fragment's
 * context and the upc to EventFactory.openUpcProduct.
 */
package app.result

import android.view.View
import events.EventFactory
import app.actions.ResultSearchUPC

class SearchUpcActionClickListener(
    private val fragment: ActionsSheet,
    private val upc: ResultSearchUPC,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // requireContext throws if the fragment is detached by the time the tap is
                // handled.
                val context = fragment.requireContext()
                EventFactory.openUpcProduct(context, upc)
            }

            else -> {
                val context = fragment.requireContext()
                EventFactory.openUpcProduct(context, upc)
            }
        }
    }
}
