/*
 * Groups display switches and style strings with offer, lifetime offer, ad and fallback plates,
 * which Gson parses together from a single JSON object.
 */
package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Gson parses each nested plate as its own object, and an absent or null key leaves that plate
 * null.
 */
@Keep
data class ExitPopupConfig(
    @JsonFieldName("display") val display: Boolean? = null,
    @JsonFieldName("presentation_style") val presentationStyle: String? = null,
    @JsonFieldName("dialog_gravity") val dialogGravity: String? = null,
    @JsonFieldName("priority") val priority: String? = null,
    @JsonFieldName("prefer_lifetime") val preferLifetime: Boolean? = null,
    @JsonFieldName("offer") val offer: ExitOfferPlate? = null,
    @JsonFieldName("lifetime_offer") val lifetimeOffer: ExitOfferPlate? = null,
    @JsonFieldName("ad") val ad: ExitAdPlate? = null,
    @JsonFieldName("fallback") val fallback: ExitFallbackPlate? = null,
)
