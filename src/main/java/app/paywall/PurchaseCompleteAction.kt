/*
 * Runs one of two completion steps for RemoveAdsDialog, picked by a branch number fixed at
 * construction. Branch 0 records a purchase. Any other value ends the waiting state.
 */
package app.paywall

import app.analytics.Analytics
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import events.EventFactory
import paywall.DiscountSheet

internal class PurchaseCompleteAction(
    private val host: RemoveAdsDialog,
    private val branch: Int,
) : () -> Unit {
    override fun invoke() {
        when (branch) {
            0 -> {
                // Set before the dismiss and the onPurchased call, so the flag already holds when
                // they run.
                host.purchasing = true
                Analytics.track(
                    EventFactory.create(
                        EventType.ACTION_STATUS,
                        mapOf(
                            EventParam.SCREEN_NAME to DiscountSheet.SCREEN,
                            EventParam.ACTION to EventValue.PURCHASE,
                            EventParam.STATUS to EventValue.PURCHASED,
                        ),
                    ),
                )
                host.dialog.dismiss()
                host.onPurchased()
            }

            else -> {
                host.awaitingPurchase = false
                // The dialog closes here only if a dismissal was requested earlier; otherwise it
                // stays open.
                if (host.dismissRequested) host.dialog.dismiss()
            }
        }
    }
}
