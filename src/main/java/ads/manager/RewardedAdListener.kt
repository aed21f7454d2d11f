/*
 * Forwards rewarded-ad full-screen callbacks to the main thread. Each lifecycle event is wrapped
 * in a RemoveAdsPopup task with its own numeric code, and a show failure is wrapped in an
 * ActionCallback that carries the error. Paid events are logged directly on the calling thread,
 * using the ad unit and name from the manager's configuration.
 */
package ads.manager

import ads.callback.AdEvent
import ads.callback.FullScreenAdListener
import ads.model.AdValue
import ads.model.FullScreenContentError
import ads.util.AdEvents
import ads.util.MainThreadExecutor
import app.create.ActionCallback

class RewardedAdListener(
    val adLoader: AdEvent,
    val rewardedAdManager: RewardedAdManager
) : FullScreenAdListener {

    override fun onAdDismissed() {
        MainThreadExecutor.post(RemoveAdsPopup(rewardedAdManager, 4))
    }

    override fun onAdShowed() {
        MainThreadExecutor.post(RemoveAdsPopup(rewardedAdManager, 1))
    }

    override fun onAdImpression() {
        MainThreadExecutor.post(RemoveAdsPopup(rewardedAdManager, 3))
    }

    override fun onAdClicked() {
        MainThreadExecutor.post(RemoveAdsPopup(rewardedAdManager, 2))
    }

    override fun onAdFailedToShow(fullScreenContentError: FullScreenContentError) {
        MainThreadExecutor.post(ActionCallback(10, rewardedAdManager, fullScreenContentError))
    }

    override fun onPaidEvent(value: AdValue) {
        val app = rewardedAdManager.appContext
        val adConfig = rewardedAdManager.adConfig
        // The configured ad id is resolved against the app context before it is logged.
        val placement = AdUtils.resolveAdUnitId(app, adConfig.adId)
        val adName = adConfig.adName
        AdEvents.logAdValue(adLoader, "Rewarded", placement, adName, value)
    }
}
