/*
 * Collects IapBilling.products into a SkuStateCollector in mode 0, which keeps the session's
 * selectedSku in sync with the loaded product map.
 */
package app.paywall

import app.billing.BillingSession
import iap.IapBilling

class SkuFlowCollection(val session: BillingSession) {
    suspend fun collect() {
        IapBilling.products.collect(SkuStateCollector(session, 0))
    }
}
