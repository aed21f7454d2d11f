/*
 * Holds one benefit's title, description and icon URL, read by Gson through the SerializedName
 * keys, and each defaults to null.
 */
package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonFieldName

@Keep
public data class BenefitConfig(
    @JsonFieldName("title")
    public val title: String? = null,
    @JsonFieldName("desc")
    public val desc: String? = null,
    @JsonFieldName("icon_url")
    public val iconUrl: String? = null,
)
