package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.iap.config

import androidx.annotation.Keep

/**
 * Represents which paywall design a placement should show.
 */
@Keep
enum class PaywallVariant(val key: String) {
    /**
     * Each key is a stable string; renaming one changes the value config entries must carry.
     */
    PAYWALL_1("paywall_1"),
    PAYWALL_2("paywall_2");

    /**
     * The empty companion lets extension functions be declared on PaywallVariant.
     */
    companion object
}
