/*
 * Holds a coin pack's product id, display price text and coin count.
 */
package com.calnotec.revenuecat.sdk.api

data class CoinPackInfo(
    val productId: String,
    val formattedPrice: String,
    val coinAmount: Long
)
