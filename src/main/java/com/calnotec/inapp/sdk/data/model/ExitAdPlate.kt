/*
 * Holds an exit screen's settings read from JSON by Gson: icon and subscription-info hiding flags,
 * texts, icon URL, background hex and a layout variant number, with each snake_case key mapped by
 * JsonFieldName.
 */
package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonFieldName

@Keep
data class ExitAdPlate(
    @JsonFieldName("hide_icon")
    val hideIcon: Boolean? = null,
    @JsonFieldName("hide_subscription_info")
    val hideSubscriptionInfo: Boolean? = null,
    @JsonFieldName("icon_url")
    val iconUrl: String? = null,
    @JsonFieldName("title_text")
    val titleText: String? = null,
    @JsonFieldName("subtitle_text")
    val subtitleText: String? = null,
    @JsonFieldName("go_back_button_text")
    val goBackButtonText: String? = null,
    @JsonFieldName("close_app_text")
    val closeAppText: String? = null,
    @JsonFieldName("background_hex")
    val backgroundHex: String? = null,
    @JsonFieldName("layout_variant")
    val layoutVariant: Int? = null
)
