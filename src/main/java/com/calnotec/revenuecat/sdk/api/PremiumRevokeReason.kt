/*
 * Enumerates reasons premium access gets revoked; currently only subscription expiry.
 */
package com.calnotec.revenuecat.sdk.api

public enum class PremiumRevokeReason {
    SUBSCRIPTION_EXPIRED
}
