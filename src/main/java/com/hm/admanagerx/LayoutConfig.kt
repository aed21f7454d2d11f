/*
 * Holds an optional type string and media flag, both defaulting to null.
 */
package com.hm.admanagerx

import androidx.annotation.Keep

@Keep
data class LayoutConfig(
    val type: String? = null,
    val withMedia: Boolean? = null,
)
