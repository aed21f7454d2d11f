/*
 * Remote configuration root; every field has a default, so omitted values become null, or 13 for
 * splashTime.
 */
package com.hm.admanagerx

import androidx.annotation.Keep

@Keep
data class RemoteConfigRoot(
    val remoteVN: String? = null,
    val remoteVC: String? = null,
    val splashTime: Int = 13,
    val ads: List<RemoteAdConfig>? = null,
    val consentSettings: ConsentSettings? = null,
    val adThemeSettings: AdThemeSettings? = null
)
