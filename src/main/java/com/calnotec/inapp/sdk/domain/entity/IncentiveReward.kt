/*
 * Describes a reward as a type, an integer amount and a display label.
 */
package com.calnotec.inapp.sdk.domain.entity

import androidx.annotation.Keep
import reward.RewardType

@Keep
data class IncentiveReward(
    val type: RewardType,
    val amount: Int,
    val displayLabel: String
)
