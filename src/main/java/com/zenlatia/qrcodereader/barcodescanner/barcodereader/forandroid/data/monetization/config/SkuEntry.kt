package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config

import androidx.annotation.Keep

/**
 * Configuration for a single SKU shown in the paywall.
 */
@Keep
data class SkuEntry(
    val skuId: String,
    val badge: SkuBadge? = null
)
