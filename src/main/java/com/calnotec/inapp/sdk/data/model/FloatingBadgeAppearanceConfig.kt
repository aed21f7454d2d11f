package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Appearance settings for the floating badge.
 */
@Keep
data class FloatingBadgeAppearanceConfig(
    @JsonFieldName("badge_size_dp") val badgeSizeDp: Float? = null,
    @JsonFieldName("ribbon_top_percent") val ribbonTopPercent: Float? = null,
    @JsonFieldName("ribbon_bottom_percent") val ribbonBottomPercent: Float? = null,
    @JsonFieldName("ribbon_start_percent") val ribbonStartPercent: Float? = null,
    @JsonFieldName("ribbon_end_percent") val ribbonEndPercent: Float? = null,
    @JsonFieldName("timer_text_color") val timerTextColorHex: String? = null,
    @JsonFieldName("show_close_icon") val showCloseIcon: Boolean = false,
    @JsonFieldName("close_icon_tint") val closeIconTintHex: String? = null,
)
