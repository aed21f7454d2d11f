package products

/** Where a discount offer pops up; each has its own display frequency. */
enum class DiscountPlacement {
    ONBOARDING_DISCOUNT,
    SPLASH_DISCOUNT,
    MAIN_DISCOUNT,
    EXIT_DISCOUNT
}
