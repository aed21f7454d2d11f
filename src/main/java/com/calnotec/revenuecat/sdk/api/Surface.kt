package com.calnotec.revenuecat.sdk.api

/**
 * Host surface keys for paywall offering routing.
 */
enum class Surface(val routingKey: String) {
    /**
     * routingKey values are lowercase snake_case strings, separate from the enum constant names.
     */
    MAIN("main"),
    ONBOARDING("onboarding"),
    SPLASH("splash"),
    REMOVE_ADS("remove_ads"),
    DISCOUNT_SCREEN("discount_screen"),
}
