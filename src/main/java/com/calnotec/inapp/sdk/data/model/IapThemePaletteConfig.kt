/*
 * Optional theme colours and an animation switch read from JSON; every field is nullable and
 * defaults to null, so an absent key stays null, distinct from false.
 */
package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonFieldName

@Keep
data class IapThemePaletteConfig(
    @JsonFieldName("primary_color") val primaryColor: String? = null,
    @JsonFieldName("on_primary_color") val onPrimaryColor: String? = null,
    @JsonFieldName("selection_color") val selectionColor: String? = null,
    @JsonFieldName("icon_on_primary_color") val iconOnPrimaryColor: String? = null,
    @JsonFieldName("enable_ui_animations") val enableUiAnimations: Boolean? = null,
)
