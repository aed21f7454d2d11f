/*
 * Six optional color values kept as unchecked strings; each defaults to null when not supplied.
 */
package com.hm.admanagerx

import androidx.annotation.Keep

@Keep
data class ThemePalette(
    val headingTextColor: String? = null,
    val subtextColor: String? = null,
    val cardborderColor: String? = null,
    val ctaColor: String? = null,
    val backgroundColor: String? = null,
    val ctaTextColor: String? = null
)
