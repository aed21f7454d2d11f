package app.paywall.placement

/** Where a paywall opens from; the name travels as the "paywall_type" extra. */
enum class PaywallPlacement {
    /**
     * The name is sent as the extra, so renaming an entry changes what the receiver reads.
     */
    ONBOARDING,
    SPLASH,
    MAIN
}
