package exitoffer

import analytics.EventValue

/** The exit offer sheet, as analytics names it (the paywall's exit listener calls it PurchaseScreens). */
object ExitOfferAnalytics {
    /**
     * Both hold the same value, so sheet and screen events are logged alike.
     */
    val sheet = EventValue.EXIT_OFFER
    val screen = EventValue.EXIT_OFFER
}
