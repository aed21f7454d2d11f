package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * All fields are nullable with null defaults, so an absent display, quota, countdown or action
 * needs a caller-side fallback.
 */
@Keep
data class RewardedPopupConfig(
    @b_2("display")
    val display: Boolean? = null,
    @b_2("free_user_limit_quota")
    val freeUserLimitQuota: Int? = null,
    @b_2("watch_ad_quota_grant")
    val watchAdQuotaGrant: Int? = null,
    @b_2("watch_ad_countdown_sec")
    val watchAdCountdownSec: Int? = null,
    @b_2("quota_exceeded_action")
    val quotaExceededAction: String? = null,
    @b_2("variant")
    val variant: VariantConfig? = null,
)
