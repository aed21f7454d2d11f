/*
 * Sealed set of monetization UI pieces; a floating view holds a priority, layout variant and
 * duration.
 */
package com.calnotec.inapp.sdk.domain.entity

import androidx.annotation.Keep

@Keep
sealed class MonetizationComponent {
    data class FloatingView(
        val priority: Int,
        val layoutVariant: Int,
        val durationMs: Long = 0L,
    ) : MonetizationComponent()
}
