package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class RemoveAdsBannerConfig(
    @b_2("display")
    val display: DisplayFrequency = DisplayFrequency.Off,
    @b_2("plan_id")
    val planId: String? = null,
    @b_2("compare_plan_id")
    val comparePlanId: String? = null,
    @b_2("action")
    val action: String? = null,
    @b_2("variant")
    val variant: VariantConfig? = null,
    @b_2("popup")
    val popup: VariantConfig? = null,
    @b_2("fullscreen")
    val fullscreen: VariantConfig? = null,
    @b_2("experience")
    val experience: RemoveAdsExperienceConfig? = null,
) {
    /**
     * These are the expected values of action, which is a plain String, so any other value is
     * still accepted.
     */
    companion object {
        const val ACTION_DIRECT_PURCHASE = "direct_purchase"

        const val ACTION_OPEN_REMOVE_ADS_POPUP = "open_remove_ads_popup"

        const val ACTION_OPEN_REMOVE_ADS_FULLSCREEN = "open_remove_ads_fullscreen"

        const val ACTION_OPEN_REMOVE_ADS_LEGACY = "open_remove_ads"
    }
}
