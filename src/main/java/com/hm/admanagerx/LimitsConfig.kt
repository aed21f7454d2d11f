/*
 * Holds five optional Long counts for full-screen ads, sessions and 24 hours; unset fields stay
 * null.
 */
package com.hm.admanagerx

import androidx.annotation.Keep

@Keep
data class LimitsConfig(
    val fullScreenAdCount: Long? = null,
    val fullScreenAdLoadOnCount: Long? = null,
    val fullScreenAdSessionCount: Long? = null,
    val utilizeAdIn24hr: Long? = null,
    val perAppSessionCount: Long? = null,
)
