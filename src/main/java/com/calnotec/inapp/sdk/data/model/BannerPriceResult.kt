/*
 * Immutable bundle of an offer price with an optional full price and discount percent, billing
 * periods, trial flags and ready-made summary text.
 */
package com.calnotec.inapp.sdk.data.model

internal data class BannerPriceResult(
    val offerPrice: String,
    val fullPrice: String?,
    val discountPercent: Int?,
    val offerPeriod: BillingPeriod?,
    val basePeriod: BillingPeriod?,
    val comparePeriod: BillingPeriod? = null,
    val summaryText: String,
    val offerType: OfferType,
    val hasFreeTrial: Boolean = false,
    val trialPeriod: BillingPeriod? = null,
    val isSubscription: Boolean = false
)
