/*
 * Gson-mapped settings for one discount block. Every field has a default, so a missing key leaves
 * `display` as Off and the other fields null. The raw `display` value is turned into a
 * DisplayFrequency by DisplayFrequencyAdapter.
 */
package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Because every constructor parameter has a default, Kotlin generates a no-argument constructor,
 * so Gson keeps these defaults for keys absent from the JSON.
 */
@Keep
data class DiscountBlockConfig(
    @JsonFieldName("display") val display: DisplayFrequency = DisplayFrequency.Off,
    @JsonFieldName("plan_id") val planId: String? = null,
    @JsonFieldName("compare_plan_id") val comparePlanId: String? = null,
    @JsonFieldName("layout_variant") val layoutVariant: Int? = null,
    @JsonFieldName("timer") val timer: TimerConfig? = null,
    @JsonFieldName("headline_text") val headlineText: String? = null,
    @JsonFieldName("body_text") val bodyText: String? = null,
    @JsonFieldName("cta_button_text") val ctaButtonText: String? = null
)
