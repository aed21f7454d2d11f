/*
 * Immutable consent options; all three fields default to null when omitted.
 */
package com.hm.admanagerx

import androidx.annotation.Keep

@Keep
data class ConsentSettings(
    val shouldLoad: Boolean? = null,
    val geoControl: GeoControl? = null,
    val maxConsentTimerSeconds: Long? = null
)
