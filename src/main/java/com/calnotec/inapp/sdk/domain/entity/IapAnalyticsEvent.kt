/*
 * Sealed base for analytics events; each subtype must supply its event name.
 */
package com.calnotec.inapp.sdk.domain.entity

import androidx.annotation.Keep

@Keep
sealed class IapAnalyticsEvent {


    abstract val name: String
}
