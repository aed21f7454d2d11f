/*
 * Defines the Remove Ads popup layouts, each pairing an integer id with full-screen and native-ad
 * flags, and maps a raw id back to its layout.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config

import androidx.annotation.Keep

/**
 * Layout type for the Remove Ads popup.
 */
@Keep
enum class RemoveAdsLayout(val id: Int, val fullScreen: Boolean, val hasNativeAd: Boolean) {
    POPUP_WITH_AD(1, false, true),
    POPUP_NO_AD(2, false, false),
    FULL_SCREEN_WITH_AD(3, true, true),
    FULL_SCREEN_NO_AD(4, true, false);

    companion object {
        fun fromId(id: Int): RemoveAdsLayout {
            // Any unmatched id, such as 0 or 5, falls back to POPUP_WITH_AD instead of null.
            return entries.find { it.id == id } ?: POPUP_WITH_AD
        }
    }
}
