/*
 * Models the paywall flow's result as a closed set of cases, each carrying the surface key, so a
 * `when` over it can be exhaustive.
 */
package com.calnotec.revenuecat.sdk.api

/**
 * Outcome of the paywall flow.
 */
sealed class PaywallOutcome {

    data class Purchased(
        val surfaceKey: String,
        val productId: String?
    ) : PaywallOutcome()

    data class Restored(
        val surfaceKey: String,
        val productId: String?
    ) : PaywallOutcome()

    data class Dismissed(
        val surfaceKey: String
    ) : PaywallOutcome()

    /**
     * Product and entitlement ids are both nullable, so either may be absent.
     */
    data class AlreadyOwned(
        val surfaceKey: String,
        val productId: String?,
        val entitlementId: String?
    ) : PaywallOutcome()

    /** Presentation skipped because of the surface's display frequency. */
    data class SkippedByFrequency(val surfaceKey: String, val display: Int) : PaywallOutcome()
}
