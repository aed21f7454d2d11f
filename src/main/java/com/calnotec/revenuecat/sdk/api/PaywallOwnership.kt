package com.calnotec.revenuecat.sdk.api

/**
 * High-level ownership result.
 */
public sealed class PaywallOwnership {
    /**
     * User is already entitled to the selected RevenueCat entitlement.
     */
    public data class AlreadyOwned(
        val productId: String?,
        val entitlementId: String?,
        val offeringId: String?
    ) : PaywallOwnership()

    /**
     * Ownership lookup completed, but user is not currently entitled.
     */
    public data class NeedsPaywall(
        val offeringId: String?
    ) : PaywallOwnership()

    /**
     * Ownership lookup could not be completed.
     */
    public data class Unavailable(val error: RevenueCatSdkError) : PaywallOwnership()
}
