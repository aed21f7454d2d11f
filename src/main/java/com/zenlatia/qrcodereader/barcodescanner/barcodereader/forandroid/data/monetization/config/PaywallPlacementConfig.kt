package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config

import androidx.annotation.Keep

/**
 * Configuration for a single paywall placement (screen entry point).
 */
@Keep
data class PaywallPlacementConfig(
    val display: Int = -1,
    val layout: PaywallLayout = PaywallLayout.FREE_VS_PAID,
    val themeVariant: Int = 1,
    val ctaTrialVariant: Int = 1,
    val ctaNoTrialVariant: Int = 1,
    val showWithin2Sec: Boolean = false,
    val closeButtonDelaySeconds: Long = 0,
    val fullScreenClickable: Boolean = false,
    val skus: List<SkuEntry> = emptyList(),
    val highlightedSku: String = "",
    val discountPopup: DiscountPopupConfig = DiscountPopupConfig()
)
