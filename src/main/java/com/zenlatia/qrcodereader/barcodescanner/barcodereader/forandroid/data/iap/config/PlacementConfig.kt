package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.iap.config

import androidx.annotation.Keep

/**
 * Remote configuration for a single app placement in the paywall system.
 *
 * @param enabled             Whether this placement is active at all.
 * @param variant             Which paywall design to show ([PaywallVariant]).
 * @param closeButtonDelaySeconds Seconds before the close button shows. Defaults to 0.
 * @param billingPeriod       Billing period of the product for this placement. Defaults to "weekly".
 * @param recurrence          Re-show setting for this placement. Defaults to -2.
 */
@Keep
data class PlacementConfig(
    val enabled: Boolean = true,
    val variant: PaywallVariant = PaywallVariant.PAYWALL_1,
    val closeButtonDelaySeconds: Long = 0,
    val billingPeriod: String = "weekly",
    val recurrence: Long = -2L
)
