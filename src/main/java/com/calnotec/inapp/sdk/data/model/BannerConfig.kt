/*
 * Describes one banner's settings as read from JSON by Gson, with each property bound to its key
 * through the annotation on the backing field. The nested VariantConfig values carry the variant,
 * popup and fullscreen settings.
 */
package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonFieldName
import kotlin.collections.emptyList

/**
 * Keeping the class through code shrinking lets reflection-based JSON mapping still find its
 * fields by name.
 */
@Keep
data class BannerConfig(
    @field:JsonFieldName("display") val display: DisplayFrequency = DisplayFrequency.Off,
    @field:JsonFieldName("plan_id") val planId: String? = null,
    @field:JsonFieldName("compare_plan_id") val comparePlanId: String? = null,
    @field:JsonFieldName("action") val action: String? = null,
    @field:JsonFieldName("dismiss_on_action") val dismissOnAction: Boolean = false,
    @field:JsonFieldName("placement") val placement: List<String> = emptyList(),
    @field:JsonFieldName("variant") val variant: VariantConfig? = null,
    @field:JsonFieldName("discount_suffix_color") val discountSuffixColor: String? = null,
    @field:JsonFieldName("popup_type") val popupType: String? = null,
    @field:JsonFieldName("visible") val visible: Boolean = false,
    @field:JsonFieldName("popup") val popup: VariantConfig? = null,
    @field:JsonFieldName("fullscreen") val fullscreen: VariantConfig? = null,
) {
    companion object {
        /** Default banner discount-suffix color. */
        const val DISCOUNT_SUFFIX_COLOR_DEFAULT = "#FFE522"
        /**
         * popupType holds free text, so these constants give the values it can be compared with.
         */
        const val POPUP_TYPE_DISCOUNT = "discount"
        const val POPUP_TYPE_REMOVE_ADS = "remove_ads"
    }
}
