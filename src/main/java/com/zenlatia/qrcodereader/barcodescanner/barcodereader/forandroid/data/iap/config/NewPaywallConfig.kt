/*
 * Holds the paywall settings for the onboarding and splash placements and both paywall variants,
 * with built-in defaults for anything not supplied; placement() picks a placement's settings by
 * type.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.iap.config

import androidx.annotation.Keep

import app.paywall.placement.PaywallPlacement as PlacementType

@Keep
data class NewPaywallConfig(
    val onboarding: PlacementConfig = PlacementConfig(
        variant = PaywallVariant.PAYWALL_1,
        billingPeriod = "weekly",
    ),
    val splash: PlacementConfig = PlacementConfig(
        variant = PaywallVariant.PAYWALL_2,
        billingPeriod = "yearly",
    ),
    val paywall1: Paywall1Config = Paywall1Config(),
    val paywall2: Paywall2Config = Paywall2Config(),
) {
    /**
     * Only SPLASH selects the splash settings; any other placement type falls back to the
     * onboarding settings.
     */
    fun placement(type: PlacementType): PlacementConfig = when (type) {
        PlacementType.SPLASH -> splash
        else -> onboarding
    }
}
