package callback

import P3.w_2
import ads.manager.AdEventCallback
import ads.manager.AdUtils
import ads.manager.FullScreenAdLoader
import androidx.lifecycle.H_2
import com.hm.admanagerx.AdConfigManagerRef

/**
 * Hands an interstitial load's result back to its [FullScreenAdLoader]: a loaded ad is held as the
 * loader's ad and reaches the loaded observers, a failure reaches the load-state observers; either
 * way the loader stops loading.
 */
class InterstitialLoadCallback(
    val loader: FullScreenAdLoader,
    val adConfigManager: AdConfigManagerRef,
    val loadState: H_2<Any?>?,
    val shouldNotifyListener: Boolean,
    val loaded: H_2<Any?>?
) : com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback<V3.a_2> {

    override fun onAdLoaded(ad: V3.a_2) {
        loader.isLoading = false
        loader.loadedAd = ad
        ad.setAdEventCallback(AdEventCallback(ad, loader))
        val adConfig = loader.adConfig
        AdUtils.logMessage("${adConfig.adName}_${adConfig.adType} Ad loaded")
        AdUtils.logEvent(loader.context, "${adConfig.adName}_${adConfig.adType}_loaded")
        loader.analyticsTracker.trackAdLoaded()
        if (shouldNotifyListener) loaded?.i(ad)
    }

    override fun onAdFailedToLoad(adError: w_2) {
        loader.isLoading = false
        loader.loadedAd = null
        val adConfig = loader.adConfig
        AdUtils.logMessage(adError.toString())
        AdUtils.logEvent(loader.context, "${adConfig.adName}_${adConfig.adType}_failed")
        loader.analyticsTracker.trackAdLoadFailed()
        loadState?.i(adError)
    }
}
