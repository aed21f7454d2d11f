/*
 * Turns ad event callbacks into manager work. Dismissal, impression, click and load failure each
 * post a FooterLayoutListener, built with the manager and its own integer code, through
 * MainThreadExecutor. A show failure posts an ActionCallback that carries the error. Paid events
 * skip posting and are logged straight away.
 */
package ads.manager

import app.ads2.AdController
import app.ads2.AdEventCallback
import app.create.ActionCallback
import ads.model.AdValue
import ads.model.FullScreenContentError
import ads.util.AdEvents
import ads.util.MainThreadExecutor

class AppOpenAdCallback(
    private val reporter: AdController,
    private val manager: AppOpenAdManager
) : AdEventCallback {

    override fun onAdDismissed() {
        MainThreadExecutor.post(FooterLayoutListener(manager, 1))
    }

    override fun onAdImpression() {
        MainThreadExecutor.post(FooterLayoutListener(manager, 3))
    }

    override fun onAdClicked() {
        MainThreadExecutor.post(FooterLayoutListener(manager, 2))
    }

    override fun onAdFailedToShow(fullScreenContentError: FullScreenContentError) {
        MainThreadExecutor.post(ActionCallback(5, manager, fullScreenContentError))
    }

    override fun onPaidEvent(value: AdValue) {
        // The unit id is worked out from the manager's current adConfig on every paid event, not
        // cached.
        val adUnitId = AdUtils.getAdUnitId(
            manager.appContext, manager.adConfig.adId
        )
        AdEvents.logPaidEvent(reporter, "AppOpen", adUnitId, manager.adConfig.adName, value)
    }

    override fun onAdFailedToLoad() {
        MainThreadExecutor.post(FooterLayoutListener(manager, 0))
    }
}
