/*
 * Immutable ad behaviour options where every field defaults to null, so an unset value stays
 * distinguishable from an explicit one.
 */
package com.hm.admanagerx

import androidx.annotation.Keep

@Keep
data class BehaviorConfig(
    val reusable: Boolean? = null,
    val reusableType: String? = null,
    val showLoaderBeforeAd: Boolean? = null,
    val fullScreenAdLoadingLayout: String? = null,
    val showOnBackPress: Boolean? = null,
    val maxLoadTimeSeconds: Long? = null,
    val loadRequestType: String? = null
)
