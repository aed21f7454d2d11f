/*
 * Collects IapBilling.events into a SkuStateCollector in mode 1, which settles the session's
 * pending purchase; the call suspends while the flow keeps emitting.
 */
package app.paywall

import app.billing.BillingSession
import iap.IapBilling

class PurchaseStateCollection(val session: BillingSession) {
    suspend fun collect() {
        IapBilling.events.collect(SkuStateCollector(session, 1))
    }
}
