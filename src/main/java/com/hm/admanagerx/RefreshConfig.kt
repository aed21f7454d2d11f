/*
 * Holds an optional load-again flag and a time in seconds, both null by default.
 */
package com.hm.admanagerx

import androidx.annotation.Keep

@Keep
data class RefreshConfig(
    val isAdLoadAgain: Boolean? = null,
    val timeInSeconds: Long? = null,
)
