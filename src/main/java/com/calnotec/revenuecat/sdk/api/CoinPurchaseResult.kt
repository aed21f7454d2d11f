package com.calnotec.revenuecat.sdk.api

/** Result of a coin purchase. */
data class CoinPurchaseResult(
    val newBalance: Long,
    val amountCredited: Long
)
