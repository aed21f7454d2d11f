/*
 * Holds a timer block parsed from JSON by Gson: whether to show it, an optional time string, and
 * what to do when it finishes.
 */
package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonFieldName

@Keep
data class TimerConfig(
    @field:JsonFieldName("show") val show: Boolean = false,
    @field:JsonFieldName("time") val time: String? = null,
    @field:JsonFieldName("on_finish") val onFinish: String = ON_FINISH_HIDE_CARD
) {
    /**
     * String constants for onFinish; hide_card is used when the key is absent.
     */
    companion object {
        const val ON_FINISH_HIDE_CARD = "hide_card"
        const val ON_FINISH_HIDE = "hide"
        const val ON_FINISH_DISMISS = "dismiss"
        const val ON_FINISH_SHOW_ARROW = "show_arrow"
        const val ON_FINISH_OPEN_POPUP = "open_popup"
        const val ON_FINISH_OPEN_FULLSCREEN = "open_fullscreen"

        const val ON_FINISH_NONE = "none"
    }
}
