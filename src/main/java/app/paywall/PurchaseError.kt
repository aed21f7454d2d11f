/*
 * Paywall event for a failed or user-cancelled purchase.
 */
package app.paywall

data class PurchaseError(val message: String, val cancelled: Boolean) : PaywallEvent
