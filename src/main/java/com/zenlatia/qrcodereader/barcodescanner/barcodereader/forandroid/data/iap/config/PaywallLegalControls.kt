/*
 * Holds two paywall legal flags, both true unless set otherwise.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.iap.config

import androidx.annotation.Keep

@Keep
data class PaywallLegalControls(
    val enabled: Boolean = true,
    val showLinks: Boolean = true
)
