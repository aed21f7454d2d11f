package iap.model

/** How often a subscription renews; a one-time product has none. */
enum class SubscriptionPeriod {
    /**
     * A new value breaks the exhaustive whens in ProductSku until they handle it.
     */
    WEEKLY,
    MONTHLY,
    ANNUAL
}
