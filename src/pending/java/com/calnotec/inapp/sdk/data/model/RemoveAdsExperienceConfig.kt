package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * All fields are optional and default to null, so an empty instance can be built.
 */
@Keep
data class RemoveAdsExperienceConfig(
    @b_2("plan_id")
    val planId: String? = null,
    @b_2("compare_plan_id")
    val comparePlanId: String? = null,
    @b_2("variant")
    val variant: VariantConfig? = null,
)
