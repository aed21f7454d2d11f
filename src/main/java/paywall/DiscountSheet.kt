package paywall

import analytics.EventValue

/** The paywall's discount popup, as analytics names it. */
object DiscountSheet {
    /**
     * The popup's analytics events take their screen name from here.
     */
    val SCREEN = EventValue.DISCOUNT_POPUP
}
