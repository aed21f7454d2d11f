/*
 * Carries one localization of the first paywall's text, with a paired field for each element: one
 * for when a trial is offered and one for when it is not.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.iap.config

import androidx.annotation.Keep

@Keep
data class Paywall1LocalizedContent(
    val headingTrial: String = "",
    val headingNoTrial: String = "",
    val noPaymentTextTrial: String = "",
    val noPaymentTextNoTrial: String = "",
    val ctaTextTrial: String = "",
    val ctaTextNoTrial: String = "",
    val badgeTrial: String = "",
    val badgeNoTrial: String = "",
    val legalFooterText: String = "",
)
