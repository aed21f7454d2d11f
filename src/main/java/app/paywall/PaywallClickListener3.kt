/*
 * Routes paywall clicks by kind. The purchase kind logs a CTA event, then either reports being
 * offline or tries to start a billing purchase flow for the selected product. Two kinds open a
 * fixed URL in the browser, and any other kind shows the discount popup. Purchase outcomes go to
 * the view model's events channel and its inProgress flag, and the activity's isLeaving records
 * whether a flow was launched.
 */
package app.paywall

import app.analytics.Analytics
import android.view.View
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization.PaywallHostActivity
import events.EventFactory
import iap.IapBilling
import app.support.RemoveAdsSession
import app.config.ViewUtils
import app.core.showToast
import analytics.EventParam
import analytics.EventType
import analytics.EventValue

class PaywallClickListener3(
    val activity: PaywallHostActivity,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            KIND_PURCHASE -> {
                val screen = activity.currentPaywallScreen
                val element = EventValue.PURCHASE_CTA
                Analytics.log(
                    EventFactory.buildEvent(
                        EventType.CTA_CLICK,
                        mapOf(EventParam.SCREEN_NAME to screen, EventParam.ELEMENT to element),
                    )
                )
                // The offline check comes first, so no billing call is made without a connection;
                // the error event is tagged no_internet through genericParam.
                if (!ViewUtils.isOnline(activity)) {
                    val errorEvent = EventFactory.buildEvent(
                        EventType.ERROR_SHOWN,
                        mapOf(EventParam.SCREEN_NAME to activity.currentPaywallScreen),
                    )
                    Analytics.log(errorEvent.copy(genericParam = "no_internet"))
                    activity.showToast(activity.getString(2131821197))
                } else {
                    activity.trackEvent("purchase_clicked")
                    val viewModel = activity.viewModel
                    var started = false
                    // A purchase already in progress is not started again.
                    if (!viewModel.inProgress) {
                        val product = viewModel.productsBySku[viewModel.selectedSku]
                        val events = viewModel.events
                        // With no product for the selected SKU, this clears loading, shows a
                        // message and asks billing to reload the product lists.
                        if (product == null) {
                            events.trySend(ClearLoading)
                            events.trySend(ShowMessage(2131821076))
                            IapBilling.reloadProductLists()
                        } else if (!IapBilling.launchPurchaseFlow(activity, product.skuId)) {
                            events.trySend(ShowMessage(2131821104))
                        } else {
                            // Setting inProgress makes later taps skip the launch branch above.
                            started = true
                            viewModel.inProgress = true
                            viewModel.updateState()
                        }
                    }
                    // Stays false when a purchase was already in progress, the product was missing
                    // or the launch failed.
                    activity.isLeaving = started
                }
            }
            KIND_LINK -> RemoveAdsSession.openUrlInBrowser(activity, activity.getString(2131821250))
            KIND_SECOND_LINK -> RemoveAdsSession.openUrlInBrowser(activity, activity.getString(2131821398))
            else -> activity.showDiscountPopup()
        }
    }
    private companion object {
        const val KIND_PURCHASE = 0
        const val KIND_LINK = 1
        const val KIND_SECOND_LINK = 2
    }
}
