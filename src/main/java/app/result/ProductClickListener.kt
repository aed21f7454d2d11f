package app.result

import android.view.View
import app.actions.ResultBook
import app.actions.ResultFood
import app.actions.ResultSearchUPC
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import events.EventFactory

/**
 * Opens the found product's details from the scan result's food, book or shop product card (its
 * icon, kind 0, or the card).
 */
class ProductClickListener(
    private val activity: ScanResultActivity,
    private val product: Any?,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (product) {
            is ResultFood -> EventFactory.openFoodProduct(activity, product)
            is ResultBook -> EventFactory.openBookProduct(activity, product)
            is ResultSearchUPC -> EventFactory.openUpcProduct(activity, product)
        }
    }
}
