/*
 * Applies IapBilling updates to PurchaseViewModel. Product maps fill productsBySku for the
 * configured SKUs. Purchase results clear inProgress, refresh the state and pass events to
 * viewModel.events.j.
 */
package app.paywall

import iap.model.ProductSku
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import iap.PurchaseCancelled
import iap.PurchaseCompleted
import iap.PurchaseFailed
import iap.PurchaseNotFound
import iap.PurchaseResult

// Kind 0 collects product details; any other kind collects purchase results.
class PurchaseUpdateCollector(
    private val viewModel: PurchaseViewModel,
    private val kind: Int
) : b8.j_2<Any?> {

    override suspend fun emit(value: Any?) {
        when (this.kind) {
            0 -> {
                val map = value as Map<String, ProductSku>
                // Only SKUs listed in config are copied; SKUs missing from the map keep any
                // earlier entry.
                viewModel.config.skus.forEach { entry ->
                    map[entry.skuId]?.let { sku ->
                        viewModel.productsBySku[entry.skuId] = sku
                    }
                }
                viewModel.updateState()
            }

            else -> {
                val r = value as PurchaseResult
                // Cleared for every result, so the state shows no purchase running before the
                // events below are passed on.
                viewModel.inProgress = false
                viewModel.updateState()
                with(viewModel.events) {
                    when (r) {
                        is PurchaseCompleted -> j(PurchaseInProgress)
                        PurchaseNotFound -> j(ShowMessage(R.string.restore_no_match))
                        PurchaseCancelled -> j(PurchaseError("Purchase cancelled", true))
                        is PurchaseFailed -> {
                            // A failure passes two values in order: first a non-cancelled
                            // PurchaseError with the response code, then the restore_failure
                            // message.
                            j(PurchaseError("Purchase failed (${r.responseCode})", false))
                            j(ShowMessage(R.string.restore_failure))
                        }

                    }
                }
            }
        }
    }
}
