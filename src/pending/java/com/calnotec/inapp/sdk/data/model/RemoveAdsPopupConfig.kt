package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field defaults to null, so callers must treat a missing displayCount or plan as unset.
 */
@Keep
data class RemoveAdsPopupConfig(
    @b_2("display_count")
    val displayCount: Int? = null,
    @b_2("plan_id")
    val planId: String? = null,
    @b_2("compare_plan_id")
    val comparePlanId: String? = null,
    @b_2("variant")
    val variant: VariantConfig? = null,
)
