/*
 * Holds one offer's texts, plan ids, flags and layout numbers as Gson reads them from JSON, with
 * each property bound to a snake_case key through the aliased SerializedName annotation.
 */
package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Keep stops code shrinking from renaming the properties that Gson reads by reflection. Every
 * parameter defaults to null, so a key missing from the JSON leaves its property null, and readers
 * must null-check every field.
 */
@Keep
data class ExitOfferPlate(
    @JsonFieldName("plan_id") val planId: String? = null,
    @JsonFieldName("compare_plan_id") val comparePlanId: String? = null,
    @JsonFieldName("frequency") val frequency: Int? = null,
    @JsonFieldName("icon_url") val iconUrl: String? = null,
    @JsonFieldName("headline_text") val headlineText: String? = null,
    @JsonFieldName("body_text") val bodyText: String? = null,
    @JsonFieldName("cta_button_text") val ctaButtonText: String? = null,
    @JsonFieldName("show_go_back_button") val showGoBackButton: Boolean? = null,
    @JsonFieldName("go_back_button_text") val goBackButtonText: String? = null,
    @JsonFieldName("show_close_icon") val showCloseIcon: Boolean? = null,
    @JsonFieldName("close_app_text") val closeAppText: String? = null,
    @JsonFieldName("disclaimer_text") val disclaimerText: String? = null,
    @JsonFieldName("background_hex") val backgroundHex: String? = null,
    @JsonFieldName("timer_seconds") val timerSeconds: Int? = null,
    @JsonFieldName("layout_variant") val layoutVariant: Int? = null,
)
