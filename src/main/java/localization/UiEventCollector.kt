package localization

import app.core.showToast
import app.paywall.ClearLoading
import app.paywall.PurchaseError
import app.paywall.ShowMessage
import app.splash.DeferredActionTask
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization.PaywallHostActivity
import iap.BillingError
import iap.BillingEvent
import iap.PurchasedProduct
import kotlinx.coroutines.flow.FlowCollector

/**
 * Acts on the paywall view model's one-off events on [activity] (kind 1, the paywall's events):
 * billing results from IapBilling and the screen's own messages.
 */
class UiEventCollector(private val activity: PaywallHostActivity, private val kind: Int) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        val viewModel = activity.viewModel
        // Any billing result ends the running purchase, so the CTA is enabled again.
        if (value is BillingEvent || value is ClearLoading) {
            // Cleared before updateState, so the new state shows the CTA enabled.
            viewModel.inProgress = false
            viewModel.updateState()
        }
        // PurchaseCanceled and PurchasePending only clear the loading state, and a cancelled
        // PurchaseError shows nothing.
        when (value) {
            // Only a purchase Play confirmed and IapBilling acknowledged leaves the paywall as bought.
            is PurchasedProduct -> DeferredActionTask(0, activity, PaywallHostActivity::class.java, "onPurchased", "onPurchased()V", 0, 3).invoke()
            is BillingError -> activity.showToast(activity.getString(R.string.purchase_unavailable))
            is ShowMessage -> activity.showToast(activity.getString(value.resId))
            is PurchaseError -> if (!value.cancelled) activity.showToast(value.message)
        }
    }
}
