/*
 * Reacts to taps on the discount sheet, choosing its behaviour by a branch number fixed at
 * construction. Both paths first log a CTA click under the sheet's screen name. Branch 0 then asks
 * the billing session whether a purchase can start. Every other value dismisses the dialog.
 */
package app.paywall

import android.view.View
import paywall.DiscountSheet
import app.analytics.Analytics
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import events.EventFactory
import app.core.showToast
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

internal class PaywallClickListener(
    private val host: RemoveAdsDialog,
    private val branch: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (branch) {
            0 -> {
                Analytics.track(
                    EventFactory.create(
                        EventType.CTA_CLICK,
                        mapOf(
                            EventParam.SCREEN_NAME to DiscountSheet.SCREEN,
                            EventParam.ELEMENT to EventValue.PURCHASE_CTA,
                        ),
                    ),
                )
                val activity = host.activity
                val started = host.session.isAvailable(activity)
                // Marks a purchase flow as running only when it actually started.
                // PurchaseCompleteAction later clears this flag and carries out any dismissal
                // requested meanwhile.
                host.awaitingPurchase = started
                // On failure the flag stays false and the user gets an unavailable toast instead.
                if (!started) {
                    activity.showToast(activity.getString(R.string.purchase_unavailable))
                }
            }

            else -> {
                Analytics.track(
                    EventFactory.create(
                        EventType.CTA_CLICK,
                        mapOf(
                            EventParam.SCREEN_NAME to DiscountSheet.SCREEN,
                            EventParam.ELEMENT to EventValue.CROSS,
                        ),
                    ),
                )
                host.dialog.dismiss()
            }
        }
    }
}
