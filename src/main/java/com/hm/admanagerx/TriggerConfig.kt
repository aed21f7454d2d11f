package com.hm.admanagerx

import androidx.annotation.Keep

/**
 * RequestLoadControl is kept as an unparsed string and is null when not supplied. The scan
 * interstitial's trigger also says whether it preloads during onboarding and after how many scans
 * it shows.
 */
@Keep
data class TriggerConfig(
    val requestLoadControl: String? = null,
    val preloadAtSplash: Boolean? = null,
    val scanMaxCounter: Int? = null
)
