package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Background configuration; `type` defaults to "linear".
 */
@Keep
data class BackgroundConfig(
    @JsonFieldName("type") val type: String = "linear",
    @JsonFieldName("start_color") val startColor: String? = null,
    @JsonFieldName("center_color") val centerColor: String? = null,
    @JsonFieldName("end_color") val endColor: String? = null,
    @JsonFieldName("angle") val angle: Int = 180,
    @JsonFieldName("center_x") val centerX: Float = 0.5f,
    @JsonFieldName("center_y") val centerY: Float = 0.5f,
    @JsonFieldName("gradient_radius_fraction") val gradientRadiusFraction: Float = 0.5f,
    @JsonFieldName("corner_radius_sdp") val cornerRadiusSdp: Float? = null,
    @JsonFieldName("image_url") val imageUrl: String? = null
)
