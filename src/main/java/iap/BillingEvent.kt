package iap

/** What IapBilling reports about a purchase, through IapBilling.events. */
sealed interface BillingEvent

/** The user closed the Play purchase sheet. */
object PurchaseCanceled : BillingEvent

/** Play accepted the order but payment is still pending, so nothing is granted yet. */
object PurchasePending : BillingEvent

/** Play answered with this billing response code, or the purchase could not be acknowledged. */
data class BillingError(val responseCode: Int) : BillingEvent

/** The product was bought and acknowledged. */
data class PurchasedProduct(val productId: String) : BillingEvent
