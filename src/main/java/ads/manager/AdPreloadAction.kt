/*
 * Preloads a rewarded or rewarded-interstitial ad for one config, reusing the manager cached under
 * the config's name or creating one. The config is resolved with forceReload first. If isAdShow is
 * false, it calls onFailure, logs a disabled event and stops. Otherwise onReuse and onFailure are
 * wrapped as lifecycle-bound callbacks, a FallbackAdLoader carrying all the constructor inputs
 * becomes the error callback, and everything goes to manager.loadAd before the manager is stored
 * back.
 */
package ads.manager

import androidx.lifecycle.LifecycleOwner
import ads.manager.EventFactory
import com.hm.admanagerx.DynamicAdConfigManager

class AdPreloadAction(
    val adConfigManager: DynamicAdConfigManager,
    val forceReload: Boolean,
    val onFailure: (() -> Unit)?,
    val cache: AdManagerBase,
    val lifecycleOwner: LifecycleOwner,
    val onReuse: (() -> Unit)?,
    val onLoaded: ((Any?) -> Unit)?,
    val mode: Int
) : (Unit) -> Any? {

    // mode 0 loads into rewardedInterstitialAds, any other mode into rewardedAds.
    override fun invoke(unit: Unit): Any {
        // forceReload affects both this resolution and the loadAd call below.
        val resolved = AdManager.resolveAdConfig(adConfigManager, forceReload)
        if (!resolved.isAdShow) {
            onFailure?.invoke()
            AdUtils.logAdEvent("${EventFactory.nameOf(adConfigManager)}_${adConfigManager.getAdConfig().adType} ${AdConstants.adDisabled}")
            return Unit
        }
        if (mode == 0) {
            val existing = cache.rewardedInterstitialAds[EventFactory.nameOf(adConfigManager)]
            val manager = existing ?: RewardedInterstitialManager(cache.application)
            val reuseCb = AdUtils.observeEvent(lifecycleOwner, InvokeCallback(14, onReuse))
            // The last argument is 1 in this branch and 0 in the rewarded branch.
            val onError = AdUtils.observeEvent(
                lifecycleOwner,
                FallbackAdLoader(resolved, forceReload, cache, lifecycleOwner, adConfigManager, onReuse, onLoaded, onFailure, 1)
            )
            val failureCb = AdUtils.observeEvent(lifecycleOwner, InvokeCallback(15, onFailure))
            manager.loadAd(adConfigManager, reuseCb, onError, failureCb, forceReload)
            // Written back under the name so the next preload reuses this manager.
            cache.rewardedInterstitialAds[EventFactory.nameOf(adConfigManager)] = manager
        } else {
            val existing = cache.rewardedAds[EventFactory.nameOf(adConfigManager)]
            val manager = existing ?: RewardedAdManager(cache.application)
            val reuseCb = AdUtils.observeEvent(lifecycleOwner, InvokeCallback(9, onReuse))
            val onError = AdUtils.observeEvent(
                lifecycleOwner,
                FallbackAdLoader(resolved, forceReload, cache, lifecycleOwner, adConfigManager, onReuse, onLoaded, onFailure, 0)
            )
            val failureCb = AdUtils.observeEvent(lifecycleOwner, InvokeCallback(10, onFailure))
            manager.loadAd(adConfigManager, reuseCb, onError, failureCb, forceReload)
            cache.rewardedAds[EventFactory.nameOf(adConfigManager)] = manager
        }
        return Unit
    }
}
