package app.paywall

import iap.IapBilling

suspend fun collectPurchaseUpdates(viewModel: PaywallViewModel) {
    // Kind 1 makes the collector treat each value as a PurchaseResult.
    IapBilling.eventFlow.collect(PurchaseUpdateCollector(viewModel, 1))
}
