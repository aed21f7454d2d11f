/*
 * Passes each IapBilling event to the view model through PurchaseUpdateCollector kind 1.
 */
package app.paywall

import iap.IapBilling

suspend fun collectPurchaseUpdates(viewModel: PurchaseViewModel) {
    IapBilling.events.collect(PurchaseUpdateCollector(viewModel, 1))
}
