/*
 * Opens a book product from the actions sheet when tapped. It takes the fragment's context and
 * passes it with the book to EventFactory.openBookProduct.
 */
package app.result

import android.view.View
import events.EventFactory
import app.actions.ResultBook

class BookActionClickListener(
    private val fragment: ActionsSheet,
    private val book: ResultBook,
    private val type: Int
) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // requireContext throws if the fragment is no longer attached, so a tap after
                // detach fails here.
                val context = fragment.requireContext()
                EventFactory.openBookProduct(context, book)
            }
            else -> {
                val context = fragment.requireContext()
                EventFactory.openBookProduct(context, book)
            }
        }
    }
}
