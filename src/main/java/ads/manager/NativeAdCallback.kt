/*
 * Forwards one native ad's events to shared handlers: clicks and h() post an AdInteractionAction
 * to the main thread with codes 0 and 1, x() reports a loaded event with the loader's ad name, and
 * e, g and u are ignored.
 */
package ads.manager

import ads_mobile_sdk.hr1
import ads.util.AdEvents
import ads.util.MainThreadExecutor
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker

class NativeAdCallback(
    val nativeAd: hr1,
    val cacheKey: String,
    val loader: NativeAdLoader,
    val tracker: AdAnalyticsTracker
) : W3.f_2 {

    override fun e() = Unit

    override fun g() = Unit

    override fun u(fullScreenContentError: P3.s_2) = Unit

    override fun onAdClicked() {
        MainThreadExecutor.post(AdInteractionAction(loader, tracker, 0))
    }

    override fun h() {
        MainThreadExecutor.post(AdInteractionAction(loader, tracker, 1))
    }

    override fun x(value: P3.l) {
        AdEvents.trackLoaded(nativeAd, "Native", cacheKey, loader.adConfig.adName, value)
    }
}
