/*
 * Holds an optional enabled flag and country list, both defaulting to null.
 */
package com.hm.admanagerx

import androidx.annotation.Keep

@Keep data class GeoControl(
    val enabled: Boolean? = null,
    val countries: List<String>? = null
)
