/*
 * Immutable theme options; both flags default to false and either palette may be absent.
 */
package com.hm.admanagerx

import androidx.annotation.Keep

@Keep
data class AdThemeSettings(
    val isFilledCTA: Boolean = false,
    val isSettingOn: Boolean = false,
    val night: ThemePalette? = null,
    val light: ThemePalette? = null
)
