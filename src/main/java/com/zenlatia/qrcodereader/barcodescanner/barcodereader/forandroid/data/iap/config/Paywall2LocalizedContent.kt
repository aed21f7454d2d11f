/*
 * Holds paywall headline and cta text, each in a trial and a no-trial version.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.iap.config

import androidx.annotation.Keep

@Keep
data class Paywall2LocalizedContent(
    val headlineTrial: String = "",
    val headlineNoTrial: String = "",
    val ctaTextTrial: String = "",
    val ctaTextNoTrial: String = ""
)
