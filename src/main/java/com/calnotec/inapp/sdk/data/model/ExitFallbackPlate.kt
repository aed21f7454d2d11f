/*
 * Holds a fallback exit screen's settings read from JSON by Gson: a display flag, a frequency
 * number, icon URL, texts for two buttons and a background hex.
 */
package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonFieldName

@Keep
data class ExitFallbackPlate(
    @JsonFieldName("display")
    val display: Boolean? = null,
    @JsonFieldName("frequency")
    val frequency: Int? = null,
    @JsonFieldName("icon_url")
    val iconUrl: String? = null,
    @JsonFieldName("title_text")
    val titleText: String? = null,
    @JsonFieldName("subtitle_text")
    val subtitleText: String? = null,
    @JsonFieldName("primary_button_text")
    val primaryButtonText: String? = null,
    @JsonFieldName("secondary_button_text")
    val secondaryButtonText: String? = null,
    @JsonFieldName("background_hex")
    val backgroundHex: String? = null
)
