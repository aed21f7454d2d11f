/*
 * Lists three offer kinds, with NONE meaning no offer.
 */
package com.calnotec.inapp.sdk.data.model

enum class OfferType {
    INTRODUCTORY,
    COMPARISON,
    NONE,
}
