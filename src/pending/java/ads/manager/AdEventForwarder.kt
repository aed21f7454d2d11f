/*
 * Forwards full-screen ad events to the main thread, posting an AdEventRunnable coded 1 to 4 for
 * each callback and an ActionCallback coded 11 with the error, while x reports the value for a
 * Rewarded ad on the calling thread.
 */
package ads.manager

import adsupport.AdEvents
import ads.util.MainThreadExecutor
import app.create.ActionCallback

class AdEventForwarder(
    val reporter: Y3.a_2,
    val adHost: AppOpenWrapper
) : Y3.b_2 {

    override fun e() {
        MainThreadExecutor.post(AdEventRunnable(adHost, 1))
    }

    override fun onAdClicked() {
        MainThreadExecutor.post(AdEventRunnable(adHost, 2))
    }

    override fun h() {
        MainThreadExecutor.post(AdEventRunnable(adHost, 3))
    }

    override fun g() {
        MainThreadExecutor.post(AdEventRunnable(adHost, 4))
    }

    override fun u(fullScreenContentError: P3.s_2) {
        MainThreadExecutor.post(ActionCallback(11, adHost, fullScreenContentError))
    }

    override fun x(value: P3.l) {
        AdEvents.trackAdValue(reporter, "Rewarded", AdUtils.getAdUnitId(adHost.application, adHost.adConfig.adId), adHost.adConfig.adName, value)
    }
}
