/*
 * Optional url and label, read from the JSON keys url and label_text.
 */
package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SliderHeroUrlConfig(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("label_text")
    val labelText: String? = null
)
