package app.result

import android.view.View
import app.actions.UpcSearchResult
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import events.EventFactory

/** Opens the found shop product's details from the scan result's product card (its more icon, kind 0, or the card). */
class ProductClickListener(
    private val activity: ScanResultActivity,
    private val product: UpcSearchResult?,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        product?.let { EventFactory.openUpcProduct(activity, it) }
    }
}
