/*
 * Holds theme settings that Gson reads from JSON: an enabled flag that defaults to false, a theme
 * mode string, and optional light and dark palettes.
 */
package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class IapThemeSettingsConfig(
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("theme_mode")
    val themeMode: String? = null,
    @SerializedName("light")
    val light: IapThemePaletteConfig? = null,
    @SerializedName("dark")
    val dark: IapThemePaletteConfig? = null,
)
