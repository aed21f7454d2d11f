package com.calnotec.inapp.sdk.api

import androidx.annotation.Keep

/**
 * Optional style overrides for the exit offer. Every field is nullable and
 * defaults to `null`.
 */
@Keep
data class ExitOfferStyleOverride(
    val iconUrl: String? = null,
    val iconDrawableRes: Int? = null,
    val headlineText: String? = null,
    val bodyText: String? = null,
    val ctaButtonText: String? = null,
    val goBackButtonText: String? = null,
    val closeAppText: String? = null,
    val backgroundHex: String? = null,
    val ctaButtonColorHex: String? = null,
)
