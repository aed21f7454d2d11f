/*
 * Holds an optional credits count, null unless supplied.
 */
package com.hm.admanagerx

import androidx.annotation.Keep

@Keep
data class RewardConfig(
    val credits: Int? =null
)
