/*
 * Collects the view model's UI state flow and renders each emitted state through a new
 * PaywallUiUpdater for the host activity.
 */
package app.paywall

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization.PaywallHostActivity
import kotlinx.coroutines.flow.collectLatest

internal class PaywallStateObserver(private val activity: PaywallHostActivity) {

    suspend fun observe() {
        activity.viewModel.uiStateFlow.collectLatest { state ->
            PaywallUiUpdater(activity, state).update()
        }
    }
}
