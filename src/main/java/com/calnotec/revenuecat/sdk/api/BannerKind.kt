/*
 * Enumerates three banner kinds: discount, pro card and remove-ad.
 */
package com.calnotec.revenuecat.sdk.api

enum class BannerKind {
    DISCOUNT,
    PRO_CARD,
    REMOVE_AD
}
