/*
 * Describes one subscription pricing phase, with its price in micros.
 */
package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep

@Keep
data class SubscriptionPhaseSummary(
    val formattedPrice: String = "",
    val priceAmountMicros: Long = 0,
    val priceCurrencyCode: String = "",
    val billingPeriod: String? = null,
    val billingCycleCount: Int = 0,
    val recurrenceMode: Int = 0
) {
    /**
     * Any phase with zero micros, including the default, counts as a free trial; 990000 micros
     * does not.
     */
    val isFreeTrial: Boolean get() = priceAmountMicros == 0L
}
