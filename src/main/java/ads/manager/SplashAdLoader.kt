/*
 * Two loaders, each usable as a (Unit) -> Unit function, start a splash or app open ad load for
 * one config. Each keeps one holder per ad unit ref id in adRegistry. When the ad is disabled, the
 * loader calls onNotShown and logs AD_NOT_ENABLED instead of loading. The reusable variant checks
 * resolvedAdConfig rather than adConfig. It can skip loading and call onAlreadyLoaded when
 * GlobalAdCache already holds a usable splash ad. Every callback given to a holder is first
 * wrapped by lifeCyclePropagate with lifecycleOwner.
 */
package ads.manager

import adconfig.adUnitAdConfigManagerRefId
import adconfig.resolvedAdConfig
import android.util.Log
import ads.manager.AppOpenAdManager as AppOpenAdHolder
import androidx.lifecycle.LifecycleOwner
import com.hm.admanagerx.DynamicAdConfigManager

/**
 * Loads the app open ad of [adConfigManager] if it is enabled, reporting the outcome
 * through callbacks bound to [lifecycleOwner].
 */
class SplashAdLoader(
    private val adConfigManager: DynamicAdConfigManager,
    private val onNotShown: (() -> Unit)?,
    private val adRegistry: AdManagerBase,
    private val lifecycleOwner: LifecycleOwner,
    private val onAlreadyLoaded: (() -> Unit)?,
    private val onResult: ((ResultAd?) -> Unit)?
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        // The check reads adConfigManager.adConfig directly, not resolvedAdConfig() as the
        // reusable loader does.
        if (!adConfigManager.adConfig.isAdShow) {
            onNotShown?.invoke()
            adLog(
                adConfigManager.adUnitAdConfigManagerRefId + "_" + adConfigManager.adConfig.adType + " " + AdLoadState.AD_NOT_ENABLED
            )
            return
        }

        // getOrPut stores the new holder before load runs, so later invocations for the same ref
        // id reuse that one AppOpenAdManager instance.
        adRegistry.appOpenAds.getOrPut(adConfigManager.adUnitAdConfigManagerRefId) {
            AppOpenAdHolder(adRegistry.application)
        }.load(
            adConfigManager = adConfigManager,
            onAlreadyLoaded = lifeCyclePropagate(lifecycleOwner) { onAlreadyLoaded?.invoke() },
            onLoaded = lifeCyclePropagate(lifecycleOwner) { v -> onResult?.invoke(v) },
            onFailedToLoad = lifeCyclePropagate(lifecycleOwner) { onNotShown?.invoke() },
        )
    }
}

/**
 * Loads the splash ad of [adConfigManager] if it is enabled. When the config allows reusing
 * an ad that is already loaded elsewhere, [onAlreadyLoaded] is called instead of loading.
 */
class ReusableSplashAdLoader(
    private val adConfigManager: DynamicAdConfigManager,
    private val onNotShown: (() -> Unit)?,
    private val onAlreadyLoaded: (() -> Unit)?,
    private val adRegistry: AdManagerBase,
    private val lifecycleOwner: LifecycleOwner,
    private val onResult: ((ResultAd?) -> Unit)?
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        val config = adConfigManager.resolvedAdConfig()
        Log.d("splashAdConfig", "adConfig1212: $config")
        if (config.isAdShow) {
            // First splash ad that is loaded and not currently showing
            val loadedAdName = GlobalAdCache.loadedSplashAds.entries.firstOrNull {
                // Entries whose value is null, has no loadedAd, or is showing are skipped. When
                // several qualify, the map's iteration order decides which key is picked.
                it.value?.loadedAd != null && it.value?.isShowing == false
            }?.key
            Log.d("splashAdConfig", "loadedAdName: $loadedAdName")
            Log.d("splashAdConfig", "remoteBehaviorReusable: " + config.remoteBehaviorReusable)
            Log.d(
                "splashAdConfig",
                "adConfig.remoteBehaviorReusableType : " + config.remoteBehaviorReusableType
            )
            Log.d("splashAdConfig", "ALREADY_LOADED : showAlreadyLoaded")
            // All three conditions must hold. A null remoteBehaviorReusable fails the == true
            // test, and the type must equal "showAlreadyLoaded" exactly.
            if (loadedAdName != null && config.remoteBehaviorReusable == true
                && config.remoteBehaviorReusableType == "showAlreadyLoaded"
            ) {
                Log.d("splashAdConfig", "Ad already loaded globally: $loadedAdName")
                onAlreadyLoaded?.invoke()
                return
            }
            Log.d("splashAdConfig", "Next calling")
            // A missing holder is created here but only put into splashAds after load has been
            // called.
            val holder = adRegistry.splashAds[adConfigManager.adUnitAdConfigManagerRefId]
                ?: SplashAdHolder(adRegistry.application)
            holder.load(
                adConfigManager,
                lifeCyclePropagate(lifecycleOwner) { onAlreadyLoaded?.invoke() },
                lifeCyclePropagate(lifecycleOwner) { v -> onResult?.invoke(v) },
                lifeCyclePropagate(lifecycleOwner) { onNotShown?.invoke() },
                false,
                false
            )
            adRegistry.splashAds[adConfigManager.adUnitAdConfigManagerRefId] = holder
            return
        }
        // This is reached only when the resolved config has isAdShow false. The log line still
        // takes adType from the raw adConfig.
        onNotShown?.invoke()
        adLog(
            adConfigManager.adUnitAdConfigManagerRefId + "_" + adConfigManager.adConfig.adType + " " + AdLoadState.AD_NOT_ENABLED
        )
    }
}
