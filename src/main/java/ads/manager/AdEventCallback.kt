/*
 * Adapts the ad's show-event listener to the loader by posting one action to MainThreadExecutor
 * per callback. Showed, dismissed, impression and clicked map to AdEventAction codes 2, 3, 1 and
 * 4, so loader state changes run on the main thread. A failure to show goes to ActionCallback with
 * code 9 and the error. Paid events are reported directly on the calling thread.
 */
package ads.manager

import ads.model.AdValue
import ads.model.FullScreenContentError
import ads.notification.AdEventListener
import ads.notification.AdNotification
import ads.util.AdEvents
import ads.util.MainThreadExecutor
import android.content.Context
import app.create.ActionCallback

class AdEventCallback(val ad: AdNotification?, val manager: FullScreenAdLoader) :
    AdEventListener {

    override fun onAdShowed() {
        MainThreadExecutor.run(AdEventAction(manager, 2))
    }

    override fun onAdDismissed() {
        MainThreadExecutor.run(AdEventAction(manager, 3))
    }

    override fun onAdImpression() {
        MainThreadExecutor.run(AdEventAction(manager, 1))
    }

    override fun onAdFailedToShow(fullScreenContentError: FullScreenContentError) {
        MainThreadExecutor.run(ActionCallback(9, manager, fullScreenContentError))
    }

    override fun onAdClicked() {
        MainThreadExecutor.run(AdEventAction(manager, 4))
    }

    override fun onAdEvent(name: String, adKey: String?) {

    }

    override fun onPaidEvent(value: AdValue) {
        val action = manager
        val context: Context = action.application
        // The configured adId is resolved to an ad unit id through the application context before
        // the paid event is reported as "Interstitial".
        val key: String = AdUtils.getAdUnitId(context, action.adConfig.adId)
        val name = action.adConfig.adName
        AdEvents.trackPaidEvent(
            ad,
            "Interstitial",
            key, name,
            value
        )
    }
}
