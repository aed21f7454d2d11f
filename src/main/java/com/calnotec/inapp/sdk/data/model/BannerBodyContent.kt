/*
 * Models a banner body as plain text, a price result, or pending.
 */
package com.calnotec.inapp.sdk.data.model

sealed class BannerBodyContent {
    data class Text(val text: String?) : BannerBodyContent()
    internal data class Price(val result: BannerPriceResult) : BannerBodyContent()
    object Pending : BannerBodyContent()
}
