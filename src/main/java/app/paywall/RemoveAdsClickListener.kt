/*
 * Handles taps on the remove-ads popup by a branch number fixed at construction. Branch 0 logs a
 * purchase CTA click and checks with the billing session whether a purchase can start. Branch 1
 * logs a close click and dismisses the dialog. Any other value switches from the details view back
 * to the main view. Clicks are logged under SheetConfig.screen.
 */
package app.paywall

import android.view.View
import app.analytics.Analytics
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import events.EventFactory
import app.core.showToast
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

internal class RemoveAdsClickListener(
    private val dialogHost: RemoveAdsPopup,
    private val branch: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (branch) {
            0 -> {
                Analytics.track(
                    EventFactory.create(
                        EventType.CTA_CLICK,
                        mapOf(
                            EventParam.SCREEN_NAME to SheetConfig.screen,
                            EventParam.ELEMENT to EventValue.PURCHASE_CTA,
                        ),
                    ),
                )
                // No awaiting flag is recorded here, unlike the discount sheet's listener; only
                // the toast reacts when the purchase cannot start.
                val started = dialogHost.session.isAvailable(dialogHost.activity)
                if (!started) {
                    dialogHost.activity.showToast(
                        dialogHost.activity.getString(R.string.purchase_unavailable),
                    )
                }
            }

            1 -> {
                Analytics.track(
                    EventFactory.create(
                        EventType.CTA_CLICK,
                        mapOf(
                            EventParam.SCREEN_NAME to SheetConfig.screen,
                            EventParam.ELEMENT to EventValue.CROSS,
                        ),
                    ),
                )
                dialogHost.dialog.dismiss()
            }

            // Back from the details view to the main view.
            else -> dialogHost.binding.apply {
                mainGroup.visibility = View.VISIBLE
                detailsGroup.visibility = View.GONE
            }
        }
    }
}
