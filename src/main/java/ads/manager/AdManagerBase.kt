/*
 * Keeps loaded ad objects in one concurrent map per ad format and sends load, show, readiness,
 * removal and layout requests to the right map based on the config's adType string. The load
 * methods resolve a config and pass a lifecycle-bound loader action to AdUtils.hookAdLoad, handing
 * this manager into each action. The static showAdForConfig looks up the entry stored under the
 * config's getAdKey() and shows it, and rewarded and rewarded-interstitial ads can stand in for
 * each other. isAdReady, removeAd, releaseLayoutAd, attachLayout and showBannerAd read or change
 * the same maps by that key, and clearAll resets and empties all of them.
 */
package ads.manager

import adcallback.FullScreenAdCallback
import ads.manager.getAdKey
import ads.manager.getEffectiveAdConfig
import android.util.Log
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.hm.admanagerx.AdConfigManagerRef
import com.hm.admanagerx.DynamicAdConfigManager
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate
import java.util.concurrent.ConcurrentHashMap

/**
 * Every map is keyed by the string from getAdKey() on a config reference, so each key holds at
 * most one object per format. Storing a new object under a key that is already present replaces
 * the earlier object.
 */
abstract class AdManagerBase {
    /**
     * Read by showAdForConfig and isAdReady, where readiness means loadedAd is non-null. clearAll
     * empties this map without calling anything on the loaders.
     */
    val interstitialAds = ConcurrentHashMap<String, FullScreenAdLoader>()
    /**
     * clearAll relies on each holder's shown flag and its optional adView.
     */
    val bannerAds = ConcurrentHashMap<String, AdViewHolder>()
    val nativeAds = ConcurrentHashMap<String, NativeAdLoader>()
    /**
     * A manager's visible flag is set to false before it leaves this map, both in clearAll and in
     * releaseLayoutAd. attachLayout forwards containers to the entry stored here.
     */
    val layoutAds = ConcurrentHashMap<String, CollapsibleBannerManager>()
    /**
     * Rewarded and rewarded-interstitial maps share keys with each other, so a fallback in
     * showAdForConfig looks up the other map under the same getAdKey().
     */
    val rewardedAds = ConcurrentHashMap<String, RewardedAdManager>()
    val rewardedInterstitialAds = ConcurrentHashMap<String, RewardedInterstitialManager>()
    /**
     * App-open managers are the only full-screen entries whose reset is called before removal, in
     * both removeAd and clearAll.
     */
    val appOpenAds = ConcurrentHashMap<String, AppOpenAdManager>()
    /** The splash interstitials are the interstitials the hub shows. */
    val splashAds get() = interstitialAds

    /**
     * Nothing in this class assigns it, so reading it before a subclass or caller sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var application: AppDelegate
    /**
     * Unlike the maps above, this is a plain ArrayList without synchronization, so callers on
     * several threads must coordinate their own access.
     */
    val pendingKeys = ArrayList<Any>()

    /**
     * Releases every cached ad and empties all caches.
     */
    fun clearAll() {
        // Native loaders are reset before the map is cleared, so none is dropped while still
        // holding an ad.
        nativeAds.forEach { (_, value) ->
            value?.reset()
        }
        // ConcurrentHashMap iteration is weakly consistent, so a loader added during the forEach
        // may not be reset, but clear still removes it.
        nativeAds.clear()

        // Each banner holder is marked not shown so a later show is not skipped. Its view is then
        // emptied and reloaded.
        bannerAds.forEach { (_, value) ->
            value?.let { holder ->
                holder.shown = false
                // Holders with no view only get shown reset to false.
                holder.adView?.let { view ->
                    val prev = view.bannerAd
                    view.bannerAd = null
                    view.removeAllViews()
                    // The view is emptied before loadAd starts a new load, so the new content
                    // never sits next to the old child views.
                    view.loadAd()
                    view.updateMinimumSize()
                    // The old ad is destroyed last, after the view has stopped referencing it and
                    // has begun reloading.
                    prev?.destroy()
                }
            }
        }
        bannerAds.clear()

        // visible is cleared before the map is emptied, matching releaseLayoutAd.
        layoutAds.forEach { (_, value) -> value?.visible = false }
        layoutAds.clear()

        // Interstitial, rewarded and rewarded-interstitial entries are simply dropped, with no
        // method called on them.
        interstitialAds.clear()
        rewardedAds.clear()
        rewardedInterstitialAds.clear()

        // App-open managers are reset before the clear, the same order removeAd uses for a single
        // key.
        appOpenAds.forEach { (_, value) -> value?.reset() }
        appOpenAds.clear()
    }
    /**
     * Resolves the config through AdManager.resolveAdConfig with false and dispatches on its exact
     * adType string. Interstitial and app-open types build their splash loaders directly, while
     * rewarded types delegate to loadRewardedAd or loadRewardedInterstitialAd with needShowEvent
     * left at false. For example, an adType of "rv_005" ends in an AdPreloadAction built with the
     * trailing value 1. Any other type loads nothing and invokes none of the callbacks.
     */
    fun loadAd(
        activity: LifecycleOwner,
        dynamicAdConfigManager: DynamicAdConfigManager,
        fullScreenAdLoadingLayout: (() -> Unit)? = null,
        loadStateEventDynamicAd: ((Any?) -> Unit)? = null,
        impressionEvent: (() -> Unit)? = null
    ) {
        // adType is read here without a null check, so this path expects resolveAdConfig to return
        // a config.
        val adConfig = AdManager.resolveAdConfig(dynamicAdConfigManager, false)

        Log.d("splashAdConfig", "adConfig: $adConfig")
        when (adConfig.adType) {

            "inter_003" -> {
                // The loader receives this manager and the lifecycle owner, and
                // AdUtils.withLifecycle wraps it with the same owner before hookAdLoad receives
                // it.
                AdUtils.hookAdLoad(
                    dynamicAdConfigManager,
                    AdUtils.withLifecycle(
                        activity,
                        ReusableSplashAdLoader(
                            dynamicAdConfigManager,
                            impressionEvent,
                            fullScreenAdLoadingLayout,
                            this,
                            activity,
                            loadStateEventDynamicAd
                        )
                    )
                )
            }

            "rv_005" -> {
                // Passes the callbacks through unchanged, and needShowEvent keeps its default of
                // false.
                loadRewardedAd(
                    activity,
                    dynamicAdConfigManager,
                    fullScreenAdLoadingLayout,
                    loadStateEventDynamicAd,
                    impressionEvent
                )
            }

            "r_inter_006" -> {
                // Same hand-off as the rewarded branch, ending in an AdPreloadAction built with
                // the trailing value 0 instead of 1.
                loadRewardedInterstitialAd(
                    activity,
                    dynamicAdConfigManager,
                    fullScreenAdLoadingLayout,
                    loadStateEventDynamicAd,
                    impressionEvent
                )
            }

            "ao_004" -> {

                // The app-open branch builds SplashAdLoader with a different argument order than
                // the interstitial branch, which builds ReusableSplashAdLoader.
                AdUtils.hookAdLoad(
                    dynamicAdConfigManager,
                    AdUtils.withLifecycle(
                        activity,
                        SplashAdLoader(
                            dynamicAdConfigManager,
                            impressionEvent,
                            this,
                            activity,
                            fullScreenAdLoadingLayout,
                            loadStateEventDynamicAd
                        )
                    )
                )
            }

            else -> {}
        }
    }

    /**
     * Loads inline ads into adContainer for three types: native "n_002", banner "b_001" and
     * collapsible banner "b_clp_007". All three build an AdLoadAction through hookAdLoad. The
     * native call places this manager after showNativeAdCallback and has no trailing int. Both
     * banner calls place this manager before showNativeAdCallback and differ only in their
     * trailing int, 1 for the banner and 0 for the collapsible banner. An unmatched or null type
     * does nothing.
     */
    fun redirectToNativeAd(
        activity: LifecycleOwner,
        dynamicAdConfigManager: DynamicAdConfigManager,
        adContainer: FrameLayout?,
        showNativeAdCallback: (() -> Unit)? = null,
        getAdStateEvent: ((Any?) -> Unit)? = null,
        impressionEvent: (() -> Unit)? = null,
        collapsibleImpressionEvent: (() -> Unit)? = null,
        collapsibleClickEvent: (() -> Unit)? = null
    ) {
        val nativeAdConfig =
            AdManager.resolveAdConfig(dynamicAdConfigManager, false)
        Log.e("CHECK_BANNER_AD", "adConfig: $nativeAdConfig")
        // The safe call lets a null config fall into the else branch and do nothing, instead of
        // throwing.
        when (nativeAdConfig?.adType) {
            "n_002" -> {
                // Logs the effective config of the manager next to the resolved config logged just
                // above.
                Log.e("CHECK_NATIVE_AD", "adConfigManager.adConfig: ${dynamicAdConfigManager.getEffectiveAdConfig()}")
                AdUtils.hookAdLoad(
                    dynamicAdConfigManager,
                    AdUtils.withLifecycle(
                        activity,
                        AdLoadAction(
                            dynamicAdConfigManager,
                            collapsibleClickEvent,
                            adContainer,
                            activity,
                            showNativeAdCallback,
                            this,
                            getAdStateEvent,
                            impressionEvent,
                            collapsibleImpressionEvent
                        )
                    )
                )
            }

            "b_001" -> {
                AdUtils.hookAdLoad(
                    dynamicAdConfigManager,
                    AdUtils.withLifecycle(
                        activity,
                        AdLoadAction(
                            dynamicAdConfigManager,
                            collapsibleClickEvent,
                            adContainer,
                            activity,
                            this,
                            showNativeAdCallback,
                            getAdStateEvent,
                            impressionEvent,
                            collapsibleImpressionEvent,
                            1
                        )
                    )
                )
            }

            "b_clp_007" -> {
                AdUtils.hookAdLoad(
                    dynamicAdConfigManager,
                    AdUtils.withLifecycle(
                        activity,
                        AdLoadAction(
                            dynamicAdConfigManager,
                            collapsibleClickEvent,
                            adContainer,
                            activity,
                            this,
                            showNativeAdCallback,
                            getAdStateEvent,
                            impressionEvent,
                            collapsibleImpressionEvent,
                            0
                        )
                    )
                )
            }

            else -> {}
        }
    }

    /**
     * Static, so callers pass the manager holding the maps explicitly as configProvider rather
     * than calling on an instance.
     */
    companion object {
        /**
         * Shows the cached ad matching the config's type; rewarded and rewarded interstitial ads
         * fall back to each other when the fallback config allows it.
         */
        fun showAdForConfig(
            configProvider: AdManager,
            activity: AppCompatActivity?,
            adConfigManager: AdConfigManagerRef,

            onAdClosed: (() -> Unit)?,
            onAdLoaded: (() -> Unit)?,
            onAdClicked: (() -> Unit)?,
            onAdImpressed: (() -> Unit)?,
            onRewardAdListener: ((Boolean) -> Unit)?,
            fullScreenAdCallback: FullScreenAdCallback? = null,
            appOpenLogicApplied: (() -> Unit)?
        ) {
            // Dispatches on adConfig.adType as stored, without resolveAdConfig, and looks entries
            // up by getAdKey(). Every callback is wrapped with AdUtils.withLifecycle only when
            // activity is non-null, so with a null activity every wrapped callback argument passed
            // to show is null.
            when (adConfigManager.adConfig.adType) {
                "inter_003" -> {
                    // Get the Interstitial instance
                    val fullScreenAdLoader = configProvider.interstitialAds[adConfigManager.getAdKey()]

                    // Only the loader's presence in the map is checked, not loadedAd, so a stored
                    // loader with no ad still gets a show call.
                    if (fullScreenAdLoader != null) {
                        fullScreenAdLoader.showFullScreenAdWithLifecycle(
                            activity,
                            adClick = activity?.let { AdUtils.withLifecycle(it, AdEventInvoker(2, onAdLoaded)) },
                            adClosed = activity?.let { AdUtils.withLifecycle(it, AdEventInvoker(3, onAdClosed)) },
                            adImpression = activity?.let { AdUtils.withLifecycle(it, AdEventInvoker(4, onAdClicked)) },
                            adRewardEarned = activity?.let { AdUtils.withLifecycle(it, AdEventInvoker(5, onAdImpressed)) },
                            showFullScreenAdCallback = activity?.let { AdUtils.withLifecycle(it, AdCallbackForwarder(onRewardAdListener, 13)) },
                            fullScreenAdCallback = activity?.let { AdUtils.withLifecycle(it, AdCallbackForwarder(fullScreenAdCallback, 14)) }
                        )
                    } else {
                        // Ad object is missing
                        fullScreenAdCallback?.invoke(AdLoadState.NOT_LOADED)
                        // A missing loader reports only through fullScreenAdCallback, and none of
                        // the other callbacks run.
                        return
                    }
                }

                "rv_005" -> {
                    // Conditions below are tried in order and the first match wins. For example,
                    // if the rewarded ad is stored but not loaded, the fallback type is
                    // "r_inter_006" and the rewarded interstitial under the same key is loaded,
                    // case 2 runs. With no such fallback, case 3 still calls showAd on the
                    // unloaded manager.
                    val rewardedAdManager = configProvider.rewardedAds[adConfigManager.getAdKey()]

                    when {
                        // Case 1: Reward Ad is Ready
                        rewardedAdManager?.isAdLoaded() == true -> {
                            // A smart cast applies here, because isAdLoaded() == true can only
                            // hold for a non-null manager.
                            rewardedAdManager.showAd(
                                activity = activity,
                                onDismissed = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(15, onAdLoaded)) },
                                onRewarded = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(23, onAdClosed)) },
                                onForcefullyClosed = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(25, onAdClicked)) },
                                onShowError = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(26, onAdImpressed)) },
                                onShown = activity?.let { AdUtils.withLifecycle(it, AdCallbackForwarder(null, 11)) },
                                onAdShowDenied = activity?.let { AdUtils.withLifecycle(it, AdCallbackForwarder(onRewardAdListener, 12)) },
                                onDone = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(28, appOpenLogicApplied)) }
                            )
                        }

                        // Case 2: Reward Ad NOT ready, check Fallback to Rewarded Interstitial
                        adConfigManager.getEffectiveAdConfig().fallbackConfig?.adType == "r_inter_006"
                                && configProvider.rewardedInterstitialAds[adConfigManager.getAdKey()]?.isAdLoaded() == true -> {

                            // Looked up again by the same key with a safe call, because the
                            // concurrent map may have lost the entry between the check and this
                            // read.
                            val rewardedInterstitialAdManager =
                                configProvider.rewardedInterstitialAds[adConfigManager.getAdKey()]

                            rewardedInterstitialAdManager?.showAd(
                                activity = activity,
                                onShowCallback = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(29, onAdLoaded)) },
                                onDismissCallback = activity?.let { AdUtils.withLifecycle(it, AdEventInvoker(0, onAdClosed)) },
                                onFailCallback = activity?.let { AdUtils.withLifecycle(it, AdEventInvoker(1, onAdClicked)) },
                                onRewardCallback = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(16, onAdImpressed)) },
                                onStartPostDelay = activity?.let { AdUtils.withLifecycle(it, AdCallbackForwarder(null, 7)) },
                                showFailCallback = activity?.let { AdUtils.withLifecycle(it, AdCallbackForwarder(onRewardAdListener, 8)) },
                                onFlowCompleteCallback = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(17, appOpenLogicApplied)) },
                            )
                        }

                        // Case 3: Reward Ad NOT ready, no fallback successful
                        rewardedAdManager != null -> {
                            // Reached only when the manager exists but is not loaded and the
                            // fallback did not apply, so the outcome is left to
                            // RewardedAdManager.showAd.
                            rewardedAdManager.showAd(
                                activity = activity,
                                onDismissed = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(18, onAdLoaded)) },
                                onRewarded = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(19, onAdClosed)) },
                                onForcefullyClosed = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(21, onAdClicked)) },
                                onShowError = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(22, onAdImpressed)) },
                                onShown = activity?.let { AdUtils.withLifecycle(it, AdCallbackForwarder(null, 9)) },
                                onAdShowDenied = activity?.let { AdUtils.withLifecycle(it, AdCallbackForwarder(onRewardAdListener, 10)) },
                                onDone = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(24, appOpenLogicApplied)) },
                            )
                        }

                        // Case 4: No ad available
                        else -> {
                            // Only when no rewarded manager is stored at all is
                            // appOpenLogicApplied invoked directly, and no other callback fires.
                            appOpenLogicApplied?.invoke()
                        }
                    }
                }

                "r_inter_006" -> {
                    // Mirror of the rewarded branch with the roles swapped. The fallback here
                    // requires fallbackConfig's adType to be "rv_005" and a loaded rewarded ad
                    // under the same key.
                    val interstitialAdManager =
                        configProvider.rewardedInterstitialAds[adConfigManager.getAdKey()]

                    when {
                        // Case 1: Reward Interstitial Ad is Ready
                        interstitialAdManager?.isAdLoaded() == true -> {
                            interstitialAdManager.showAd(
                                activity,
                                onShowCallback = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(0, onAdLoaded)) },
                                onDismissCallback = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(7, onAdClosed)) },
                                onFailCallback = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(9, onAdClicked)) },
                                onRewardCallback = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(10, onAdImpressed)) },
                                onStartPostDelay = activity?.let { AdUtils.withLifecycle(it, AdCallbackForwarder(null, 5)) },
                                showFailCallback = activity?.let { AdUtils.withLifecycle(it, AdCallbackForwarder(onRewardAdListener, 6)) },
                                onFlowCompleteCallback = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(11, appOpenLogicApplied)) }
                            )
                        }

                        // Case 2: Reward Interstitial Ad NOT ready, Check Fallback to Reward
                        adConfigManager.getEffectiveAdConfig().fallbackConfig?.adType == "rv_005"
                                && configProvider.rewardedAds[adConfigManager.getAdKey()]?.isAdLoaded() == true -> {

                            // Fetched again with a safe call for the same reason as in the
                            // rewarded branch, since the entry can vanish between check and read.
                            val rewardedAdManager = configProvider.rewardedAds[adConfigManager.getAdKey()]

                            rewardedAdManager?.showAd(
                                activity = activity,
                                onDismissed = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(12, onAdLoaded)) },
                                onRewarded = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(13, onAdClosed)) },
                                onForcefullyClosed = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(14, onAdClicked)) },
                                onShowError = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(1, onAdImpressed)) },
                                onShown = activity?.let { AdUtils.withLifecycle(it, AdCallbackForwarder(null, 1)) },
                                onAdShowDenied = activity?.let { AdUtils.withLifecycle(it, AdCallbackForwarder(onRewardAdListener, 2)) },
                                onDone = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(2, appOpenLogicApplied)) },
                            )
                        }

                        // Case 3: Reward Interstitial Ad NOT ready, no fallback successful
                        interstitialAdManager != null -> {
                            // As in the rewarded branch, an unloaded but present manager is still
                            // asked to show.
                            interstitialAdManager.showAd(
                                activity = activity,
                                onShowCallback = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(3, onAdLoaded)) },
                                onDismissCallback = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(4, onAdClosed)) },
                                onFailCallback = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(5, onAdClicked)) },
                                onRewardCallback = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(6, onAdImpressed)) },
                                onStartPostDelay = activity?.let { AdUtils.withLifecycle(it, AdCallbackForwarder(null, 3)) },
                                showFailCallback = activity?.let { AdUtils.withLifecycle(it, AdCallbackForwarder(onRewardAdListener, 4)) },
                                onFlowCompleteCallback = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(8, appOpenLogicApplied)) }
                            )
                        }

                        // Case 4: No ad available
                        else -> {
                            // Runs only when no rewarded-interstitial manager is stored, whatever
                            // the fallback config says.
                            appOpenLogicApplied?.invoke()
                        }
                    }
                }

                "ao_004" -> {
                    // Show App OpenAd
                    val appOpenAdManager = configProvider.appOpenAds[adConfigManager.getAdKey()]

                    // The show call is not gated on isLoaded here, unlike isAdReady, so any stored
                    // app-open manager is asked to show.
                    if (appOpenAdManager != null) {
                        appOpenAdManager.show(
                            activity,
                            adClosed = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(20, onAdClosed)) },
                            adEmpty = activity?.let { AdUtils.withLifecycle(it, AdCallbackInvoker(27, onAdLoaded)) },
                            adClick = activity?.let { AdUtils.withLifecycle(it, AdEventInvoker(6, onAdClicked)) },
                            adImpression = activity?.let { AdUtils.withLifecycle(it, AdEventInvoker(12, onAdImpressed)) },
                            adLoaded = activity?.let { AdUtils.withLifecycle(it, AdCallbackForwarder(onRewardAdListener, 17)) },
                            appOpenLogicApplied = activity?.let { AdUtils.withLifecycle(it, AdEventInvoker(22, appOpenLogicApplied)) },
                        )
                    }
                    else{
                        // A missing app-open manager invokes only appOpenLogicApplied, so the
                        // caller can continue its flow.
                        appOpenLogicApplied?.invoke()
                    }
                }

                else -> {}
            }
        }


    }

    /**
     * Pure alias, with the same types and results as isAdReady.
     */
    fun isFullScreenAdReady(adConfigManager: AdConfigManagerRef): Boolean = isAdReady(adConfigManager)

    /**
     * Readiness per type: app-open, rewarded and rewarded-interstitial ask their manager, while
     * interstitial checks loadedAd. A missing entry yields false through the elvis or null
     * comparison, and any other adType, including native and banner types, yields false.
     */
    fun isAdReady(adConfigManager: AdConfigManagerRef): Boolean {
        return when (adConfigManager.adConfig.adType) {


            "ao_004" -> {
                val appOpenAdManager = appOpenAds[adConfigManager.getAdKey()]
                appOpenAdManager?.isLoaded() ?: false
            }

            "rv_005" -> {
                val rewardedAdManager = rewardedAds[adConfigManager.getAdKey()]
                rewardedAdManager?.isAdLoaded() ?: false
            }

            "r_inter_006" -> {
                val rewardedInterstitialAdManager = rewardedInterstitialAds[adConfigManager.getAdKey()]
                rewardedInterstitialAdManager?.isAdLoaded() ?: false
            }

            "inter_003" -> {
                val fullScreenAdLoader = interstitialAds[adConfigManager.getAdKey()]
                // Non-null means ready, so a loader stored before its ad arrives reports false.
                fullScreenAdLoader?.loadedAd != null
            }

            else -> {
                false
            }
        }
    }

    /**
     * Removes the full-screen entry for the config's key. Only app-open is reset first, and
     * removing an absent key or passing an unmatched type does nothing. Layout entries are
     * released through releaseLayoutAd instead.
     */
    fun removeAd(adConfigManager: AdConfigManagerRef) {
        when (adConfigManager.adConfig.adType) {
            "inter_003" -> {
                interstitialAds.remove(adConfigManager.getAdKey())
            }

            "ao_004" -> {
                val appOpenAdManager = appOpenAds[adConfigManager.getAdKey()]
                // Reset runs before removal, while the manager can still be reached through the
                // map.
                appOpenAdManager?.reset()
                appOpenAds.remove(adConfigManager.getAdKey())
            }

            "rv_005" -> {
                rewardedAds.remove(adConfigManager.getAdKey())
            }

            "r_inter_006" -> {
                rewardedInterstitialAds.remove(adConfigManager.getAdKey())
            }
        }
    }

    /**
     * visible is cleared before the entry is removed, so any holder still referencing the manager
     * sees it as inactive.
     */
    fun releaseLayoutAd(adConfigManager: AdConfigManagerRef) {
        // getAdKey() is called twice, so both lines act on the same entry only if it returns the
        // same key each time.
        layoutAds[adConfigManager.getAdKey()]?.visible = false
        layoutAds.remove(adConfigManager.getAdKey())
    }
    /**
     * Builds an AdPreloadAction with trailing value 1, bound to the activity's lifecycle and
     * passed to hookAdLoad. loadRewardedInterstitialAd differs only in passing 0. loadAd never
     * sets needShowEvent, so only direct callers can pass true.
     */
    fun loadRewardedAd(
        activity: LifecycleOwner,
        dynamicAdConfigManager: DynamicAdConfigManager,
        fullScreenAdLoadingLayout: (() -> Unit)? = null,
        loadStateEventDynamicAd: ((Any?) -> Unit)? = null,
        impressionEvent: (() -> Unit)? = null,
        needShowEvent: Boolean = false
    ) {
        AdUtils.hookAdLoad(
            dynamicAdConfigManager,
            AdUtils.withLifecycle(
                activity,
                AdPreloadAction(
                    dynamicAdConfigManager,
                    needShowEvent,
                    impressionEvent,
                    this,
                    activity,
                    fullScreenAdLoadingLayout,
                    loadStateEventDynamicAd,
                    1
                )
            )
        )
    }

    /**
     * Identical to loadRewardedAd except that the AdPreloadAction receives 0 as its last argument.
     */
    fun loadRewardedInterstitialAd(
        activity: LifecycleOwner,
        dynamicAdConfigManager: DynamicAdConfigManager,
        fullScreenAdLoadingLayout: (() -> Unit)? = null,
        loadStateEventDynamicAd: ((Any?) -> Unit)? = null,
        impressionEvent: (() -> Unit)? = null,
        needShowEvent: Boolean = false
    ) {
        AdUtils.hookAdLoad(
            dynamicAdConfigManager,
            AdUtils.withLifecycle(
                activity,
                AdPreloadAction(
                    dynamicAdConfigManager,
                    needShowEvent,
                    impressionEvent,
                    this,
                    activity,
                    fullScreenAdLoadingLayout,
                    loadStateEventDynamicAd,
                    0
                )
            )
        )
    }
    /**
     * Forwards the container only if a collapsible manager is stored under the key. Otherwise the
     * call does nothing.
     */
    fun attachLayout(
        dynamicAdConfigManager: AdConfigManagerRef,
        collapsibleLayoutContainer: FrameLayout
    ) {
        layoutAds[dynamicAdConfigManager.getAdKey()]?.attachLayout(collapsibleLayoutContainer)
    }
    /**
     * Despite its name, this reads the loader from nativeAds and asks it to populate the
     * container. With a non-null dynamicAdConfigManager1 the loader receives that config,
     * otherwise it receives null. Both branches amount to calling populateNativeAd with
     * dynamicAdConfigManager1 as given, and a missing loader means nothing happens.
     */
    fun showBannerAd(
        dynamicAdConfigManager: AdConfigManagerRef,
        collapsibleLayoutContainer: FrameLayout,
        dynamicAdConfigManager1: DynamicAdConfigManager?,
    ) {
        val bannerAdManager = nativeAds[dynamicAdConfigManager.getAdKey()]

        if (dynamicAdConfigManager1 != null) {
            if (bannerAdManager != null) {
                bannerAdManager.populateNativeAd(
                    collapsibleLayoutContainer,
                    dynamicAdConfigManager1
                )
            }
        } else{
            bannerAdManager?.populateNativeAd(
                collapsibleLayoutContainer,
                null
            )
        }
    }
}
