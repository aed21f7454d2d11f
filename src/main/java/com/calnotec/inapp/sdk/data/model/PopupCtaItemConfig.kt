/*
 * Describes one popup call-to-action entry parsed from JSON, and all three fields default to null
 * when missing.
 */
package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonFieldName

@Keep
data class PopupCtaItemConfig(
    @JsonFieldName("key") val key: String? = null,
    @JsonFieldName("text") val text: String? = null,
    @JsonFieldName("action") val action: String? = null
)
