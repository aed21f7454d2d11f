/*
 * One FlowCollector serves two flows, chosen by mode. Mode 0 reads product maps and, when the
 * session's productId has an entry that differs from selectedSku, updates selectedSku. Any other
 * mode reads purchase events. These clear purchasePending and fire the session callbacks. Success
 * runs onPurchased, cancellation runs onCancelled then onFinished, and pending or error runs only
 * onFinished. Apart from success for the session's own product, events are ignored unless a
 * purchase is pending, and event types not matched do nothing.
 */
package app.paywall

import app.billing.BillingSession
import iap.model.ProductSku
import iap.PurchaseCanceled as PurchaseCancelled
import iap.BillingError as PurchaseError
import iap.BillingEvent as PurchaseEvent
import iap.PurchasedProduct as PurchaseSuccess
import iap.PurchasePending as PurchaseTimeout
import kotlinx.coroutines.flow.FlowCollector

class SkuStateCollector(
    val session: BillingSession,
    val mode: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val map = value as Map<*, *>
                // A map without the session's product leaves selectedSku untouched. The assignment
                // is skipped when the new SKU equals the current one.
                val sku = map[session.productId] as ProductSku? ?: return
                if (sku != session.selectedSku) session.selectedSku = sku
            }
            else -> {
                val event = value as PurchaseEvent
                when (event) {
                    is PurchaseSuccess -> {
                        // A success for the session's own product fires onPurchased even when
                        // nothing is pending. Success for any product fires it only while a
                        // purchase is pending.
                        if (session.purchasePending || event.productId == session.productId) {
                            session.purchasePending = false
                            (session.onPurchased as (() -> Any?)?)?.invoke()
                        }
                    }
                    // Cancellation runs onCancelled before onFinished, and both run only while a
                    // purchase is pending.
                    PurchaseCancelled -> {
                        if (session.purchasePending) {
                            session.purchasePending = false
                            (session.onCancelled as (() -> Any?)?)?.invoke()
                            (session.onFinished as (() -> Any?)?)?.invoke()
                        }
                    }
                    // Pending and error events share one path, which ends the purchase with
                    // onFinished alone and no cancel callback.
                    PurchaseTimeout, is PurchaseError -> {
                        if (session.purchasePending) {
                            session.purchasePending = false
                            (session.onFinished as (() -> Any?)?)?.invoke()
                        }
                    }
                }
            }
        }
    }
}
