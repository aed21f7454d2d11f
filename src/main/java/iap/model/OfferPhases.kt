package iap.model

import com.android.billingclient.api.ProductDetails

/** Picks the pricing phases of a subscription offer: free trial, paid introduction, recurring. */
object OfferPhases {

    fun pricingPhases(offer: ProductDetails.SubscriptionOfferDetails): List<ProductDetails.PricingPhase> =
        offer.pricingPhases.pricingPhaseList

    /** The free phase that comes before any payment, if the offer has one. */
    fun freeTrialPhase(offer: ProductDetails.SubscriptionOfferDetails): ProductDetails.PricingPhase? =
        pricingPhases(offer).firstOrNull {
            // A free phase that recurs forever is not a trial; the first match in the offer's
            // phase order wins.
            it.priceAmountMicros == 0L && it.recurrenceMode != ProductDetails.RecurrenceMode.INFINITE_RECURRING
        }

    /** A paid phase at a reduced price that ends before the recurring one. */
    fun introPhase(offer: ProductDetails.SubscriptionOfferDetails): ProductDetails.PricingPhase? =
        pricingPhases(offer).firstOrNull {
            // Only the first finite paid phase counts; any later one is ignored.
            it.priceAmountMicros > 0L && it.recurrenceMode != ProductDetails.RecurrenceMode.INFINITE_RECURRING
        }
}
