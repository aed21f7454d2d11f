/*
 * Sealed base for typed flags pairing a string key with a fallback value.
 */
package com.calnotec.inapp.sdk.domain.entity

import androidx.annotation.Keep

@Keep
sealed class FeatureFlag<T>(
    val key: String,
    val default: T
)
