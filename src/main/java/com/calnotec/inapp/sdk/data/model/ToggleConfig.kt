/*
 * Holds a toggle block parsed from JSON; both flags default to false when their keys are absent.
 */
package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonFieldName

@Keep
data class ToggleConfig(
    @field:JsonFieldName("show") val show: Boolean = false,
    @field:JsonFieldName("default_checked") val defaultChecked: Boolean = false
)
