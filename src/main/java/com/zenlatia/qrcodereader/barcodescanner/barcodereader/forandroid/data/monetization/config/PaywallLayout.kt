/*
 * Lists the paywall layouts, each with a numeric id.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config

import androidx.annotation.Keep

@Keep
enum class PaywallLayout(val id: Int) {
    FREE_VS_PAID(1),
    SLIDER(2),
    FEATURE_HIGHLIGHTING(3);

    companion object {
        /**
         * An unknown id, such as 0 or 4, falls back to FREE_VS_PAID instead of failing.
         */
        fun fromId(id: Int): PaywallLayout = entries.firstOrNull { it.id == id } ?: FREE_VS_PAID
    }
}
