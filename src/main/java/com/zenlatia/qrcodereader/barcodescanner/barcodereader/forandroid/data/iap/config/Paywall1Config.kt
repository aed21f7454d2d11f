/*
 * Groups the first paywall's localized text, keyed by string, with its legal controls; there are
 * no localizations by default.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.iap.config

import androidx.annotation.Keep

@Keep
data class Paywall1Config(
    val localizations: Map<String, Paywall1LocalizedContent> = emptyMap(),
    val legal: PaywallLegalControls = PaywallLegalControls(),
)
