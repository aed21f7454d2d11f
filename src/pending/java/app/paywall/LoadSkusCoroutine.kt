/*
 * Copies each IapBilling product map into the view model through PurchaseUpdateCollector kind 0.
 */
package app.paywall

import iap.IapBilling

suspend fun loadSkus(viewModel: PurchaseViewModel) {
    IapBilling.products.collect(PurchaseUpdateCollector(viewModel, 0))
}
