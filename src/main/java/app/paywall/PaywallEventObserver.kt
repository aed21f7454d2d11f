/*
 * Forwards every event from the host view model's event flow to a UiEventCollector bound to the
 * activity.
 */
package app.paywall

import localization.UiEventCollector
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization.PaywallHostActivity

internal class PaywallEventObserver(private val activity: PaywallHostActivity) {

    suspend fun observe() {
        activity.viewModel.eventsFlow.collect(UiEventCollector(activity, 1))
    }
}
