/*
 * Groups the paywall configs for each placement with the remove-ads and exit-discount settings,
 * and each field defaults to a no-argument instance of its type. A caller that holds a
 * PaywallPlacement uses placement to get the matching config instead of reading the fields
 * directly.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config

import app.paywall.placement.PaywallPlacement

import androidx.annotation.Keep

@Keep
data class MonetizationConfig(
    val onboarding: PaywallPlacementConfig = PaywallPlacementConfig(),
    val splash: PaywallPlacementConfig = PaywallPlacementConfig(),
    val main: PaywallPlacementConfig = PaywallPlacementConfig(),
    val removeAds: RemoveAdsConfig = RemoveAdsConfig(),
    val exitDiscount: ExitDiscountConfig = ExitDiscountConfig(),
) {
    fun placement(type: PaywallPlacement): PaywallPlacementConfig = when (type) {
        PaywallPlacement.ONBOARDING -> onboarding
        PaywallPlacement.SPLASH -> splash
        PaywallPlacement.MAIN -> main
    }
}
