package app.paywall

/** The look of a paywall or offer popup, as the monetization config's theme_variant gives it. */
enum class ThemeVariant(val value: Int) {
    /**
     * The config's numbers start at 1, so fromValue matches on value, not on the ordinal.
     */
    DEFAULT(1),
    SEASONAL(2);

    companion object {
        /** Unknown values fall back to DEFAULT, as the config parser does. */
        fun fromValue(value: Int): ThemeVariant = entries.firstOrNull { it.value == value } ?: DEFAULT

        fun resolve(value: Int): ThemeVariant = fromValue(value)
    }
}
