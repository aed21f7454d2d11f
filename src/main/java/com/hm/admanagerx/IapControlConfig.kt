/*
 * Holds an optional key, type and show flag, each defaulting to null.
 */
package com.hm.admanagerx

import androidx.annotation.Keep

@Keep
data class IapControlConfig(
    val key: String? = null,
    val type: String? = null,
    val show: Boolean? = null,
)
