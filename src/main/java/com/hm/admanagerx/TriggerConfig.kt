package com.hm.admanagerx

import androidx.annotation.Keep

/**
 * RequestLoadControl is kept as an unparsed string and is null when not supplied; preloadAtSplash
 * and maxCounter are the scan interstitial's trigger (load during onboarding, scans before a show).
 */
@Keep
data class TriggerConfig(
    val requestLoadControl: String? = null,
    val preloadAtSplash: Boolean? = null,
    val maxCounter: Int? = null
)
