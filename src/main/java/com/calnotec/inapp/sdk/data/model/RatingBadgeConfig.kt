/*
 * Rating badge settings from JSON; absent fields leave it hidden with a null defaultRating.
 */
package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonFieldName

@Keep
data class RatingBadgeConfig(
    @JsonFieldName("show") val show: Boolean = false,
    @JsonFieldName("default_rating") val defaultRating: Double? = null
)
