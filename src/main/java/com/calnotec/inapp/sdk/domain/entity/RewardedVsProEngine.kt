/*
 * Contract that maps a string key to a RewardedVsProRoute.
 */
package com.calnotec.inapp.sdk.domain.entity

import androidx.annotation.Keep

@Keep
interface RewardedVsProEngine {
    fun resolveRoute(key: String): RewardedVsProRoute
}
