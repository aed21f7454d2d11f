/*
 * Holds the values a banner is drawn with; only bodyContent is non-null.
 */
package com.calnotec.inapp.sdk.data.model

data class BannerDisplayData(
    val headlineText: String?,
    val discountPercent: Int?,
    val bodyContent: BannerBodyContent,
    val basePeriod: BillingPeriod? = null
)
