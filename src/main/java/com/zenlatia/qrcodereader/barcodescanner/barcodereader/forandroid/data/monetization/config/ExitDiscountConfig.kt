/*
 * Holds exit-discount settings whose defaults are a zero countdown, an empty skuId and
 * themeVariant 1.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config

import androidx.annotation.Keep

@Keep
data class ExitDiscountConfig(
    val display: Int = 0,
    val countdownSec: Long = 0L,
    val skuId: String = "",
    val themeVariant: Int = 1,
)
