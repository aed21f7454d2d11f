/*
 * Holds discount popup settings, with defaults for every field that include a 300-second
 * countdown.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config

import androidx.annotation.Keep

@Keep
data class DiscountPopupConfig(
    val display: Int = 0,
    val countdownSec: Long = 300L,
    val skuId: String = "",
)
