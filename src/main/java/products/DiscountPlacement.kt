package products

/**
 * A monetization popup or paywall whose showing follows its config's display frequency; the
 * frequency rule keeps one count per entry.
 */
enum class DiscountPlacement {
    SPLASH_PAYWALL,
    REMOVE_ADS,
    ONBOARDING_DISCOUNT,
    SPLASH_DISCOUNT,
    MAIN_DISCOUNT,
    /**
     * The exit discount keeps a count separate from the other discount popups.
     */
    EXIT_DISCOUNT
}
