package com.calnotec.revenuecat.sdk.api

/**
 * Optional hooks for host analytics and monitoring.
 */
interface RevenueCatSdkListener {

    /**
     * Fired for paywall events, with optional event parameters.
     */
    fun onPaywallEvent(eventName: String, params: Map<String, Any> = emptyMap()) {}

    /**
     * Fired when premium access is revoked.
     */
    fun onPremiumRevoked(reason: PremiumRevokeReason) {}

    /**
     * Fired when subscription status changes.
     */
    fun onSubscriptionStatusChanged(status: SubscriptionStatus) {}

    /**
     * Fired with the outcome of a paywall.
     */
    fun onPaywallOutcome(outcome: PaywallOutcome) {}

    /**
     * Fired when remove-ads entitlement becomes active.
     */
    fun onRemoveAdsPurchased() {}

    /**
     * Fired with the current set of active entitlement ids.
     */
    fun onActiveEntitlementsChanged(activeIds: Set<String>) {}

    /**
     * Receives a configuration health report.
     */
    fun onConfigHealthReport(report: ConfigHealthReport) {}
}
