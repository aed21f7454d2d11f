/*
 * Status has two states: Active, whose productId may be null, or NotSubscribed.
 */
package com.calnotec.revenuecat.sdk.api

/**
 * Emitted via [RevenueCatSdkListener.onSubscriptionStatusChanged].
 */
sealed class SubscriptionStatus {
    data class Active(val productId: String?) : SubscriptionStatus()
    data object NotSubscribed : SubscriptionStatus()
}
