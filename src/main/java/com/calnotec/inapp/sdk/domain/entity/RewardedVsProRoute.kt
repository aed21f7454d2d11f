/*
 * Sealed base for the routes returned by RewardedVsProEngine.resolveRoute.
 */
package com.calnotec.inapp.sdk.domain.entity

import androidx.annotation.Keep

@Keep
sealed class RewardedVsProRoute
