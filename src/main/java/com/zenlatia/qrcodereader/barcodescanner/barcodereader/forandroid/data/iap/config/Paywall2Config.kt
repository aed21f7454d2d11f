/*
 * Holds the second paywall's localized text, keyed by string, and whether links are shown (true by
 * default).
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.iap.config

import androidx.annotation.Keep

@Keep
data class Paywall2Config(
    val localizations: Map<String, Paywall2LocalizedContent> = emptyMap(),
    val showLinks: Boolean = true,
)
