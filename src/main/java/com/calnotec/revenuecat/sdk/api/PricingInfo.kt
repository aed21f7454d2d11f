package com.calnotec.revenuecat.sdk.api

/**
 * Pricing payload for a product.
 */
public data class PricingInfo(
    val productId: String,
    val formattedPrice: String,
    val numericPrice: Double,
    val currencyCode: String,
    val hasFreeTrial: Boolean,
    val pricingPhases: List<PricingPhaseInfo>
)
