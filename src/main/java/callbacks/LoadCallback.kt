package callbacks

import ads.manager.RewardedAdListener

import P3.w_2
import ads.manager.AdUtils
import ads.manager.RewardedAdManager
import androidx.lifecycle.H_2

/**
 * Hands a rewarded load's result back to its [RewardedAdManager] (kind 19): a loaded ad is held
 * and reaches [onLoaded], a failure reaches [onLoadFailed]; either way the load is over.
 */
class LoadCallback(
    val wrapper: RewardedAdManager,
    val onLoaded: H_2<Any?>?,
    val onLoadFailed: H_2<Any?>?,
    val kind: Int
) : com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback<X3.d_2> {

    override fun onAdLoaded(ad: X3.d_2) {
        // The load is marked over first in both paths, so a new load can start even if a later
        // step throws.
        wrapper.loadInProgress = false
        wrapper.loadedAd = ad
        // The ad gets its event callback before it reaches onLoaded, so a listener that shows it
        // at once already has the manager's callback.
        ad.setAdEventCallback(RewardedAdListener(ad, wrapper))
        AdUtils.logEvent(wrapper.appContext, "${wrapper.getAdName()}_${wrapper.adConfig.adType}_loaded")
        wrapper.getAnalyticsTracker().trackAdLoaded()
        onLoaded?.i(ad)
    }

    override fun onAdFailedToLoad(adError: w_2) {
        wrapper.loadInProgress = false
        // A failure also drops any ad that was held before, so the manager holds no ad after a
        // failed load.
        wrapper.loadedAd = null
        AdUtils.logMessage(adError.toString())
        AdUtils.logEvent(wrapper.appContext, "${wrapper.getAdName()}_${wrapper.adConfig.adType}_failed")
        wrapper.getAnalyticsTracker().trackAdLoadFailed()
        onLoadFailed?.i(adError)
    }
}
