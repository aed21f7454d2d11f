/*
 * Holds one plan entry parsed from JSON by Gson, with defaults for absent fields. The two computed
 * flags read only the optional type, so a missing or unrecognised type leaves both false.
 */
package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonFieldName

@Keep
data class PlanIdEntry(
    @JsonFieldName("id") val id: String = "",
    /**
     * Optional per-plan label text.
     */
    @JsonFieldName("tag_text") val tagText: String? = null,
    @JsonFieldName("highlight") val highlight: Boolean = false,

    /**
     * Product type, matched case-insensitively against "inapp" or "sub" (when present).
     */
    @JsonFieldName("type") val type: String? = null
) {
    companion object {
        const val TYPE_INAPP: String = "inapp"
        const val TYPE_SUB: String = "sub"
    }

    /**
     * Comparison is case-insensitive, so "INAPP" and "inapp" both give true, and a null type gives
     * false.
     */
    val isExplicitlyInApp: Boolean
        get() = type?.lowercase() == TYPE_INAPP

    val isExplicitlySubscription: Boolean
        get() = type?.lowercase() == TYPE_SUB
}
