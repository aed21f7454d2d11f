package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonFieldName

/** Row of a free-vs-paid comparison, configured from JSON. */
@Keep
data class FreeVsPaidRowConfig(
    @JsonFieldName("title") val title: String? = null,
    @JsonFieldName("desc") val desc: String? = null,
    @JsonFieldName("is_free") val isFree: Boolean = false,
    @JsonFieldName("icon_url") val iconUrl: String? = null,
    /** Icon resource id; transient, so it is not part of the JSON config. */
    @Transient val iconRes: Int = 0,
)
