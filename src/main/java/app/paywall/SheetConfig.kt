package app.paywall

import analytics.EventValue

/** The remove-ads popup, as analytics names it. */
object SheetConfig {
    /**
     * SHEET and screen hold the same value; both name the remove-ads popup.
     */
    val SHEET = EventValue.REMOVE_ADS_POPUP
    val screen = EventValue.REMOVE_ADS_POPUP
}
