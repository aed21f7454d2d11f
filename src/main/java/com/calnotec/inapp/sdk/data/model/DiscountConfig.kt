/*
 * Gson-mapped wrapper; `variant` stays null when its key is absent.
 */
package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonFieldName

@Keep
data class DiscountConfig(
    @JsonFieldName("variant") val variant: VariantConfig? = null
)
