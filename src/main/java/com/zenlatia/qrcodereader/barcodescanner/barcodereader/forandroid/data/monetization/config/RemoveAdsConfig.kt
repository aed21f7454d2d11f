package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config

import androidx.annotation.Keep

/**
 * Configuration for the Remove Ads popup.
 * The native ad inside the popup is controlled by the layout variant.
 */
@Keep
data class RemoveAdsConfig(
    val display: Int = 0,
    val layout: RemoveAdsLayout = RemoveAdsLayout.POPUP_WITH_AD,
    val skuId: String = "",
    val themeVariant: Int = 1
)
