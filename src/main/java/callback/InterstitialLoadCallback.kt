package callback

import P3.w_2
import ads.manager.AdEventCallback
import ads.manager.AdFailedAction
import ads.manager.AdUtils
import ads.manager.FullScreenAdLoader
import androidx.lifecycle.H_2
import com.hm.admanagerx.AdConfigManagerRef

/**
 * Hands an interstitial load's result back to its [FullScreenAdLoader]: a loaded ad is held as the
 * loader's ad and reaches the loaded observers; a failure goes to [AdFailedAction], which tells the
 * load-state observers and retries once on the config's fallback unless this load was the
 * [fallback] one. Either way the loader stops loading.
 */
class InterstitialLoadCallback(
    val loader: FullScreenAdLoader,
    val adConfigManager: AdConfigManagerRef,
    val loadState: H_2<Any?>?,
    val shouldNotifyListener: Boolean,
    val loaded: H_2<Any?>?,
    val fallback: Boolean,
) : com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback<V3.a_2> {

    override fun onAdLoaded(ad: V3.a_2) {
        // The load is marked over before anything else, so a later load is not blocked even if one
        // of the steps below throws.
        loader.isLoading = false
        loader.loadedAd = ad
        // The event callback is attached before the ad is passed on, so whoever receives the ad
        // next already finds the loader's callback on it.
        ad.setAdEventCallback(AdEventCallback(ad, loader))
        val adConfig = loader.adConfig
        AdUtils.logMessage("${adConfig.adName}_${adConfig.adType} Ad loaded")
        AdUtils.logEvent(loader.context, "${adConfig.adName}_${adConfig.adType}_loaded")
        loader.analyticsTracker.trackAdLoaded()
        // With shouldNotifyListener false, the ad is still kept as loadedAd and only the listener
        // step is skipped.
        if (shouldNotifyListener) loaded?.i(ad)
    }

    override fun onAdFailedToLoad(adError: w_2) {
        // Generics are erased, so this cast is not checked at run time; it only changes the static
        // type to the one AdFailedAction takes.
        @Suppress("UNCHECKED_CAST")
        AdFailedAction(loader, adError, fallback, loadState as H_2<String>?).invoke()
    }
}
