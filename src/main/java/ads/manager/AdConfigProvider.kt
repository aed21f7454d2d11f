/*
 * Resolves each ad placement name to a DynamicAdConfigManager through getOrCreateManager, which
 * picks the config, checks its type against AdConfigLoader.adTypeKeys and keeps one manager per
 * name in DynamicAdConfigManager.registry. loadAd, showAlternateAd, the readiness checks and
 * releaseAd then switch on the config's adType string. They reach the per-type caches inherited
 * from AdManagerBase (appOpenAds, interstitialAds, rewardedAds, rewardedInterstitialAds,
 * bannerAds, layoutAds, nativeAds), each read under EventFactory.keyFor of a manager. The wrappers
 * at the end map the simple callback lists used here onto the base class's load and show forms. A
 * name must resolve before anything loads or shows; one that does not ends in a failure callback,
 * onAdComplete or false.
 */
package ads.manager

import ads.AdPlacement
import ads.isAdReady
import android.util.Log
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import app.dispatch.DispatchLambda
import app.update.AdPreferences
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.AdConfigManagerRef
import com.hm.admanagerx.DynamicAdConfigManager

/** Callers that name the ad centre AdConfigProvider reach the same object. */
typealias AdConfigProvider = AdManager

/**
 * The app's ad centre: the caches and loaders of AdManagerBase, the SDK flags, and the lookups of
 * ad configs by placement name.
 */
object AdManager : AdManagerBase() {
    /**
     * Exposes the singleton as a static field, so Java callers can read AdManager.instance instead
     * of INSTANCE.
     */
    @JvmField
    val instance: AdManager = this

    /** Names of the configured banner and native ads, in config order, for reuse. */
    val bannerConfigNames: List<String>
        get() = configNames("b_001")
    val nativeConfigNames: List<String>
        get() = configNames("n_002")

    /**
     * Reads AdConfig.adConfigs on every call, so the lists follow the current config; a null
     * config list gives an empty list, and duplicate adName values are kept.
     */
    private fun configNames(adType: String): List<String> =
        AdConfig.adConfigs.orEmpty().filter { it.adType == adType }.map { it.adName }

    /**
     * Forwards to the member extension below, which can only be called while AdManager is in scope
     * as a receiver.
     */
    internal fun resolveAdConfig(adConfigManager: AdConfigManagerRef, useFallback: Boolean): AdConfig =
        adConfigManager.resolveAdConfig(useFallback)

    /**
     * Unlike getOrCreateManager, this tries AdKey.valueOf first, so a name that matches an AdKey
     * constant returns that constant instead of a registry manager.
     */
    internal fun getAdConfigManagerByName(name: String): AdConfigManagerRef? = findAdConfigManager(name)

    /**
     * Asks isAdReady about the placement alone; it resolves no manager and checks no ad type.
     */
    fun isInterstitialReady(placement: AdPlacement): Boolean = isAdReady(placement)

    /**
     * Shows the placement's loaded interstitial; when ads are off for the user, the placement is
     * unknown or nothing is loaded, only onNotShown runs.
     */
    @JvmStatic
    fun showInterstitial(
        activity: AppCompatActivity,
        placement: AdPlacement,
        onShown: (() -> Any?)?,
        onClosed: (() -> Any?)?,
        onNotShown: (() -> Any?)?
    ) {
        // Resolution goes by placement.name, so that name must match an adName in
        // AdConfig.adConfigs or be one AdConfigLoader can build.
        val manager = getOrCreateManager(placement.name)
        // The checks run in this order, and isAdFree is asked before isAdReady, so for an ad-free
        // user no readiness lookup is made.
        if (manager == null || AdUtils.isAdFree(activity) || !isAdReady(manager)) {
            onNotShown?.invoke()
            return
        }
        // AdManager itself is passed as the hub, and onShown is tied to the base's onAdLoaded;
        // clicks, impressions and reward events are dropped.
        showAdForConfig(
            this, activity, manager,
            onAdClosed = { onClosed?.invoke() },
            onAdLoaded = { onShown?.invoke() },
            onAdClicked = null,
            onAdImpressed = null,
            onRewardAdListener = null,
            appOpenLogicApplied = null
        )
    }


    /* -------------------------- SDK Flags -------------------------- */
    var isSdkReady = false
    var isAdsEnabled = true
    var premiumKey = "is_premium"
    var removeAdsKey = "is_remove_ads"
    val cachedConfigs = arrayListOf<String>()


    val retryQueue = arrayListOf<AdConfigManagerRef>()
    /**
     * An action added here runs once, on the next runPendingActions call, and is then gone from
     * the list.
     */
    val pendingActions = arrayListOf<() -> Unit>()


    /**
     * Releases the dialog held by the loaded full-screen ad for adKey; banner, collapsible, native
     * and unknown keys are left alone.
     */
    fun releaseAd(adKey: String) {

        // Goes through findAdConfigManager, so AdKey constants can be released as well as registry
        // managers; an unknown key returns without effect.
        val adConfigManager =
            findAdConfigManager(adKey) ?: return

        // The cache key is computed once for every branch; it has to equal the key the ad was
        // stored under, or the lookup finds nothing.
        val key = EventFactory.keyFor(adConfigManager)

        when (adConfigManager.adConfig.adType) {

            "ao_004" -> {

                // The app-open entry dismisses its own dialog, and the entry stays in the map.
                appOpenAds[key]
                    ?.dismissDialog()
            }

            "inter_003" -> {

                interstitialAds[key]
                    ?.let {

                        AdPreferences.runOnDialog(it.dialog)

                        // Clearing the field after the hand-off keeps the entry but means a later
                        // release passes null instead of the same dialog again.
                        it.dialog = null
                    }
            }

            "rv_005" -> {

                rewardedAds[key]
                    ?.let {

                        AdPreferences.runOnDialog(it.currentDialog)

                        it.currentDialog = null
                    }
            }

            "r_inter_006" -> {

                rewardedInterstitialAds[key]
                    ?.let {

                        AdPreferences.runOnDialog(it.loadingDialog)

                        it.loadingDialog = null
                    }
            }

            else -> Unit
        }
    }

    // Returns the fallback config when requested and present, otherwise the current config.
    fun AdConfigManagerRef.resolveAdConfig(useFallback: Boolean): AdConfig {

        // The current config is read through EventFactory.adConfigOf rather than the adConfig
        // property.
        if (!useFallback) return EventFactory.adConfigOf(this)

        // Example: a config whose fallbackConfig is B returns B; a config with no fallback returns
        // itself, so the result is never null.
        return EventFactory.adConfigOf(this).fallbackConfig ?: EventFactory.adConfigOf(this)
    }

    // Predefined enum keys take precedence over dynamically configured ones.
    private fun findAdConfigManager(adKey: String): AdConfigManagerRef? =
        runCatching {
            // valueOf throws for a name outside AdKey; runCatching turns that into null, so the
            // lookup falls through to getOrCreateManager.
            AdKey.valueOf(adKey)
        }.getOrNull() ?: getOrCreateManager(adKey = adKey)

    /**
     * Returns the registry's one manager for adKey, creating it the first time, and replaces its
     * adConfig on every call that resolves.
     */
    internal fun getOrCreateManager(
        adKey: String
    ): DynamicAdConfigManager? {

        val remoteConfig =
            AdConfigLoader.remoteConfig
        // A config listed in AdConfig.adConfigs wins over one built from AdConfigLoader; if
        // neither yields a config the key is unsupported and null is returned.
        val currentConfig =
            AdConfig.adConfigs?.find { it.adName == adKey } ?: AdConfigLoader.buildAdConfig(adKey) ?: return null
        // Types outside AdConfigLoader.adTypeKeys are rejected here, so every caller's when
        // branch only sees a type the store knows.
        if (currentConfig.adType !in AdConfigLoader.adTypeKeys) return null

        // The new manager and the refresh below both use this single copy, so within one call they
        // hold the same object.
        val immutableConfig = currentConfig.copy()
        // getOrPut keeps one manager per key; the config given here is used only when the manager
        // is built.
        val manager = DynamicAdConfigManager.registry.getOrPut(
            adKey
        ) {

            DynamicAdConfigManager(
                adKey,
                immutableConfig
            )
        }

        // Reassigning on every call lets a changed local or remote config reach an existing
        // manager the next time any method resolves the key.
        manager.adConfig = immutableConfig

        return manager

    }

    /**
     * Runs the queued actions once each: it takes a snapshot and clears the list under the lock,
     * then runs the actions outside it.
     */
    internal fun runPendingActions() {
        val actions: List<() -> Unit>

        // Locks on pendingActions itself, so code that adds to the list must lock the same object
        // or an add can be lost between the copy and the clear.
        synchronized(pendingActions) {
            actions = pendingActions.toList()
            pendingActions.clear()
        }

        // An action queued by another action goes into the cleared list and waits for the next
        // call; an action that throws stops the rest of this snapshot, which has already been
        // removed.
        actions.forEach { it.invoke() }
    }

    /**
     * Resolves adKey and dispatches on adType: the four full-screen tags go to loadFullScreenAd,
     * and the banner, collapsible and native tags go to loadBannerAd with frameLayout. A type
     * accepted by adTypeKeys but missing from this when does nothing and calls no callback.
     */
    internal fun loadAd(
        lifecycleOwner: LifecycleOwner,
        adKey: String,
        frameLayout: FrameLayout? = null,
        onReloading: (() -> Unit)? = null,
        onAdFailToLoad: ((String) -> Unit)? = null,
        onAdLoaded: (() -> Unit)? = null,
        onAdShowing: (() -> Unit)? = null,
        onAdComplete: (() -> Unit)? = null
    ) {

        val manager =
            getOrCreateManager(
                adKey = adKey
            )

        // An unresolved key reports failure and then completion, so a caller waiting on
        // onAdComplete is still released.
        if (manager == null) {

            onAdFailToLoad?.invoke(
                "Ad key not found or unsupported type: $adKey"
            )

            onAdComplete?.invoke()

            return
        }

        when (manager.adConfig.adType) {

            "ao_004" -> {

                manager.adConfig.adType = "ao_004"

                // Full-screen loads take no container, and onAdLoaded and onAdShowing are not
                // passed on for these types.
                loadFullScreenAd(
                    context = lifecycleOwner,
                    configManager = manager,
                    onReloading = onReloading,
                    onAdFailToLoad = onAdFailToLoad,
                    onAdComplete = onAdComplete
                )
            }

            "inter_003" -> {


                loadFullScreenAd(
                    context = lifecycleOwner,
                    configManager = manager,
                    onReloading = onReloading,
                    onAdFailToLoad = onAdFailToLoad,
                    onAdComplete = onAdComplete
                )
            }

            "rv_005" -> {

                manager.adConfig.adType = "rv_005"

                loadFullScreenAd(
                    context = lifecycleOwner,
                    configManager = manager,
                    onReloading = onReloading,
                    onAdFailToLoad = onAdFailToLoad,
                    onAdComplete = onAdComplete
                )
            }

            "r_inter_006" -> {

                manager.adConfig.adType = "r_inter_006"

                loadFullScreenAd(
                    context = lifecycleOwner,
                    configManager = manager,
                    onReloading = onReloading,
                    onAdFailToLoad = onAdFailToLoad,
                    onAdComplete = onAdComplete
                )
            }

            "b_001" -> {

                manager.adConfig.adType = "b_001"

                // Banner and collapsible loads need frameLayout; if it is null, loadBannerAd ends
                // at once with a failure.
                loadBannerAd(
                    context = lifecycleOwner,
                    configManager = manager,
                    viewGroup = frameLayout,
                    onReloading = onReloading,
                    onAdFailToLoad = onAdFailToLoad,
                    onAdLoaded = onAdLoaded,
                    onAdShowing = onAdShowing,
                    onAdComplete = onAdComplete
                )
            }

            "b_clp_007" -> {

                manager.adConfig.adType =
                    "b_clp_007"

                loadBannerAd(
                    context = lifecycleOwner,
                    configManager = manager,
                    viewGroup = frameLayout,
                    onReloading = onReloading,
                    onAdFailToLoad = onAdFailToLoad,
                    onAdLoaded = onAdLoaded,
                    onAdShowing = onAdShowing,
                    onAdComplete = onAdComplete
                )
            }

            "n_002" -> {

                Log.e("CHECK_FALLBACK","loadNativeAd: ${manager.adConfig.adType}")
                manager.adConfig.adType = "n_002"
                // Native ads also go through loadBannerAd, where the null-container check does not
                // apply, so they may load with no frameLayout.
                loadBannerAd(
                    context = lifecycleOwner,
                    configManager = manager,
                    viewGroup = frameLayout,
                    onReloading = onReloading,
                    onAdFailToLoad = onAdFailToLoad,
                    onAdLoaded = onAdLoaded,
                    onAdShowing = onAdShowing,
                    onAdComplete = onAdComplete
                )
            }
        }
    }

    /**
     * Shows what is loaded for adKey. It prefers the manager stored with the matching cache entry
     * and otherwise uses the resolved one. In banner and native slots the stored manager's own
     * type picks how the slot is filled, and those branches never call onAdComplete or any other
     * callback.
     */
    internal fun showAlternateAd(
        adKey: String,
        frameLayout: FrameLayout? = null,
        onReloading: (() -> Unit)? = null,
        onAdFailToLoad: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null,
        onAdShowing: (() -> Unit)? = null,
        postDelayedMills: DispatchLambda? = null,
        onAdComplete: (() -> Unit)? = null,
        context: AppCompatActivity? = null
    ) {

        val targetManager =
            getOrCreateManager(
                adKey = adKey
            ) ?: run {

                // An unresolved key only calls onAdComplete; onAdFailToLoad is not called.
                onAdComplete?.invoke()
                return
            }

        val alternateAdKey: String? = null

        val alternateManager: AdConfigManagerRef? = null

        Log.e("CHECK_MY_N_ALTERNATE", "alternateAdKey: $alternateAdKey")
        Log.e("CHECK_MY_N_ALTERNATE", "alternateManager: $alternateManager")

        when (targetManager.adConfig.adType) {

            "ao_004" -> {

                // An app-open show prefers the manager kept with the appOpenAds entry; with no
                // entry, the resolved manager is shown.
                val preloadedManager =
                    appOpenAds[EventFactory.keyFor(targetManager)]

                val mManager =
                    preloadedManager?.adConfigManager
                        ?: targetManager

                // With postDelayedMills passed as null, a refused app-open show ends in
                // onAdComplete.
                showAdForConfig(
                    context = context,
                    adConfigManager = mManager,
                    frameLayout = null,
                    onReloading = onReloading,
                    onAdFailToLoad = onAdFailToLoad,
                    onAdDismiss = onAdDismiss,
                    onAdShowing = onAdShowing,
                    postDelayedMills = null,
                    onAdComplete = onAdComplete
                )
            }

            "inter_003" -> {

                // Interstitials wrap the caller's postDelayedMills and onAdComplete in a
                // DispatchLambda built with 6, so a refused show reports its state to that lambda
                // instead of calling onAdComplete directly.
                showAdForConfig(
                    context = context,
                    adConfigManager = targetManager,
                    onReloading = onReloading,
                    onAdFailToLoad = onAdFailToLoad,
                    onAdDismiss = onAdDismiss,
                    onAdShowing = onAdShowing,
                    postDelayedMills = DispatchLambda(6, postDelayedMills, onAdComplete),
                    onAdComplete = onAdComplete
                )
            }

            "rv_005" -> {

                val preloadedManager =
                    rewardedAds[EventFactory.keyFor(targetManager)]

                val finalManager =
                    preloadedManager?.adConfigManager
                        ?: targetManager

                // As for app-open, no DispatchLambda is passed, so a refused rewarded show ends in
                // onAdComplete.
                showAdForConfig(
                    context = context,
                    adConfigManager = finalManager,
                    frameLayout = null,
                    onReloading = onReloading,
                    onAdFailToLoad = onAdFailToLoad,
                    onAdDismiss = onAdDismiss,
                    onAdShowing = onAdShowing,
                    postDelayedMills = null,
                    onAdComplete = onAdComplete
                )
            }

            "r_inter_006" -> {

                val preloadedManager =
                    rewardedInterstitialAds[EventFactory.keyFor(targetManager)]

                val finalManager =
                    preloadedManager?.adConfigManager
                        ?: targetManager

                // The same pattern as the rewarded branch, using the rewardedInterstitialAds
                // entry's manager when one exists.
                showAdForConfig(
                    context = context,
                    adConfigManager = finalManager,
                    frameLayout = null,
                    onReloading = onReloading,
                    onAdFailToLoad = onAdFailToLoad,
                    onAdDismiss = onAdDismiss,
                    onAdShowing = onAdShowing,
                    postDelayedMills = null,
                    onAdComplete = onAdComplete
                )
            }

            "b_001" -> {

                // For the banner tag, the manager attached to the loaded banner view is preferred,
                // and its adType, not the requested one, picks the display path.
                val loadedView =
                    bannerAds[EventFactory.keyFor(targetManager)]

                val mManager = if(loadedView != null) loadedView.mAdConfigManager else targetManager

                when (mManager.adConfig.adType) {

                    "n_002" -> {

                        // A native ad in a banner slot goes through showBannerAd, which skips a
                        // null frameLayout.
                        showBannerAd(
                            adConfigManager = mManager,
                            frameLayout = frameLayout,
                            onAdComplete = null
                        )
                    }

                    "b_001" -> {

                        // Uses mManager's key; if nothing is cached under it, the slot shows
                        // nothing.
                        bannerAds[EventFactory.keyFor(mManager)]
                            ?.showInLayout(frameLayout)
                    }

                    "b_clp_007" -> {

                        attachLayout(
                            managerRef = mManager,
                            frameLayout = frameLayout
                        )
                    }

                }
            }

            "b_clp_007" -> {

                // A collapsible slot takes its manager from layoutAds; if that manager's type is
                // no longer the collapsible tag, nothing is attached.
                val mManager =
                    layoutAds[EventFactory.keyFor(targetManager)]?.mAdConfigManager
                        ?: targetManager

                if (mManager.adConfig.adType == "b_clp_007") {

                    attachLayout(
                        managerRef = mManager,
                        frameLayout = frameLayout
                    )
                }
            }

            "n_002" -> {

                Log.e(
                    "CHECK_ALTERNATE_CONFIG",
                    "adConfigManager: ${EventFactory.describe(targetManager)}"
                )

                val alternateConfig =
                    alternateManager?.adConfig

                Log.e(
                    "CHECK_ALTERNATE_CONFIG",
                    "alternateConfig: ${alternateConfig?.adName}"
                )

                Log.e(
                    "CHECK_ALTERNATE_CONFIG",
                    "alternateConfig11111: $alternateConfig"
                )

                // A native slot looks up nativeAds by the requested manager's key, then dispatches
                // on the stored manager's type, as the banner branch does.
                val loadedNative =
                    nativeAds[EventFactory.keyFor(targetManager)]
                val mManager = loadedNative?.mAdConfigManager?: targetManager

                when (mManager.adConfig.adType) {

                    "n_002" -> {

                        showBannerAd(
                            adConfigManager = mManager,
                            frameLayout = frameLayout,
                            onAdComplete = null
                        )
                    }

                    "b_001" -> {

                        bannerAds[EventFactory.keyFor(mManager)]
                            ?.showInLayout(frameLayout)
                    }

                    "b_clp_007" -> {

                        attachLayout(
                            managerRef = mManager,
                            frameLayout = frameLayout
                        )
                    }
                }

            }

            else -> Unit

        }
    }

    /**
     * The stored banner manager only chooses the branch; each branch then reads its own cache
     * under the requested manager's key. Example: if a bannerAds entry holds a manager of type
     * n_002, this asks nativeAds under that same key.
     */
    internal fun isBannerReady(
        adConfigManager: AdConfigManagerRef
    ): Boolean {

        val mManager = bannerAds[EventFactory.keyFor(adConfigManager)]?.mAdConfigManager ?: adConfigManager


        return when (mManager.adConfig.adType) {

            "b_001" -> {

                // A banner counts as ready only when its cached view has enabled set to true; a
                // missing entry gives false.
                bannerAds[EventFactory.keyFor(adConfigManager)]?.enabled == true
            }

            "n_002" -> {

                val loadedNative =
                    nativeAds[EventFactory.keyFor(adConfigManager)]

                loadedNative?.isAdLoaded() == true
            }

            "b_clp_007" -> {

                // A missing collapsible entry gives false through the elvis.
                layoutAds[EventFactory.keyFor(adConfigManager)]?.isLayoutLoaded() ?: false
            }

            else -> false
        }
    }

    /**
     * Works like isBannerReady, but the branch comes from the nativeAds entry's manager; it is
     * public, while isBannerReady is internal.
     */
    fun isNativeReady(
        adConfigManager: AdConfigManagerRef
    ): Boolean {

        val mManager = nativeAds[EventFactory.keyFor(adConfigManager)]?.mAdConfigManager ?: adConfigManager

        return when (mManager.adConfig.adType) {

            "b_001" -> {

                bannerAds[EventFactory.keyFor(adConfigManager)]?.enabled == true
            }

            "n_002" -> {

                nativeAds[EventFactory.keyFor(adConfigManager)]
                    ?.isAdLoaded() == true
            }

            "b_clp_007" -> {

                layoutAds[EventFactory.keyFor(adConfigManager)]?.isLayoutLoaded() ?: false
            }

            else -> false
        }
    }

    /**
     * Reports a per-type pending flag: isCallbackPending for an interstitial, adFlag for native
     * and banner. The branch comes from the nativeAds entry when there is one, and every other
     * type gives false.
     */
    internal fun hasAdFlag(
        adConfigManager: AdConfigManagerRef
    ): Boolean {

        val mManager = nativeAds[EventFactory.keyFor(adConfigManager)]?.mAdConfigManager ?: adConfigManager

        return when (mManager.adConfig.adType) {

            "inter_003" -> {

                interstitialAds[EventFactory.keyFor(adConfigManager)]?.isCallbackPending == true
            }

            "n_002" -> {

                nativeAds[EventFactory.keyFor(adConfigManager)]?.adFlag ?: false
            }

            "b_001" -> {

                bannerAds[EventFactory.keyFor(adConfigManager)]?.adFlag ?: false
            }

            else -> false
        }
    }

    /**
     * Asks whether an ad for adKey is ready to show. Full-screen types ask isFullScreenAdReady
     * with the cached entry's manager if there is one, and banner and native use the readiness
     * checks above.
     */
    fun isAdAvailable(adKey: String): Boolean {

        val ref = getOrCreateManager(adKey) ?: return false

        return when (ref.adConfig.adType) {

            "b_clp_007" -> {

                val mManager =
                    layoutAds[EventFactory.keyFor(ref)]?.mAdConfigManager ?: ref

                // If the stored manager's type is no longer the collapsible tag, the ad is
                // reported as unavailable.
                if (mManager.adConfig.adType == "b_clp_007") {

                    layoutAds[EventFactory.keyFor(mManager)]?.isLayoutLoaded() ?: false
                } else {

                    false
                }
            }

            "ao_004" -> {

                // If there is no entry, or the entry has no manager, the elvis falls back to the
                // resolved manager; isFullScreenAdReady returns a Boolean, so the run block never
                // runs after a ready check.
                appOpenAds[EventFactory.keyFor(ref)]?.adConfigManager?.let {

                    isFullScreenAdReady(it)

                } ?: run {

                    isFullScreenAdReady(ref)
                }

            }

            "inter_003" -> {

                interstitialAds[EventFactory.keyFor(ref)]?.adConfigManager?.let {

                    isFullScreenAdReady(it)

                } ?: run {

                    isFullScreenAdReady(ref)
                }
            }

            "rv_005" -> {

                rewardedAds[EventFactory.keyFor(ref)]?.adConfigManager?.let {

                    isFullScreenAdReady(it)

                } ?: run {

                    isFullScreenAdReady(ref)
                }
            }

            "r_inter_006" -> {

                rewardedInterstitialAds[EventFactory.keyFor(ref)]?.adConfigManager?.let {

                    isFullScreenAdReady(it)

                } ?: run {

                    isFullScreenAdReady(ref)
                }
            }

            "b_001" -> {

                // Passes the resolved manager; isBannerReady then reads the caches under that
                // manager's key.
                isBannerReady(ref)
            }

            "n_002" -> {

                isNativeReady(ref)
            }

            else -> {

                false
            }
        }
    }

    /**
     * Reads one state field per type from the cache entry under the resolved key. Each read is
     * compared with true, so a missing entry or an unresolved key gives false.
     */
    fun isAdLoaded(adKey: String): Boolean {

        val ref = getOrCreateManager(adKey) ?: return false
        val key = EventFactory.keyFor(ref)

        return when (ref.adConfig.adType) {

            "ao_004" -> {

                appOpenAds[key]?.loading == true
            }

            "inter_003" -> {

                interstitialAds[key]
                    ?.isLoading == true
            }

            "rv_005" -> {

                rewardedAds[key]
                    ?.loadInProgress == true
            }

            "r_inter_006" -> {

                rewardedInterstitialAds[key]
                    ?.requestInFlight == true
            }

            "b_clp_007" -> {

                layoutAds[key]
                    ?.loaded == true
            }

            "b_001" -> {

                bannerAds[key]
                    ?.shown == true
            }

            "n_002" -> {

                nativeAds[key]?.let {

                    // The request flag is read under the entry's own adKey field, not under the
                    // adKey argument.
                    it.requestFlags[it.adKey] == true
                } ?: false
            }

            else -> {

                false
            }
        }

    }

    /* -------------------- The named forms loadAd and showAlternateAd call -------------------- */

    /**
     * Loads a full-screen ad through the hub; a loaded (or already loaded) ad reports success to
     * [onReloading], a load that ends without an ad reports failure.
     */
    internal fun loadFullScreenAd(
        context: LifecycleOwner,
        configManager: DynamicAdConfigManager,
        onReloading: (() -> Unit)?,
        onAdFailToLoad: ((String) -> Unit)?,
        onAdComplete: (() -> Unit)?
    ) {
        // The hub's parameter names do not match their use here. onReloading is passed as
        // fullScreenAdLoadingLayout and is also run from loadStateEventDynamicAd, the success
        // path. impressionEvent is the failure path, which reports the adName and then completes.
        loadAd(
            context, configManager,
            fullScreenAdLoadingLayout = onReloading,
            loadStateEventDynamicAd = { onReloading?.invoke() },
            impressionEvent = {
                onAdFailToLoad?.invoke("${configManager.adConfig.adName} not loaded")
                onAdComplete?.invoke()
            }
        )
    }

    /** Loads a banner, collapsible or native ad into [viewGroup] through the hub. */
    internal fun loadBannerAd(
        context: LifecycleOwner,
        configManager: DynamicAdConfigManager,
        viewGroup: FrameLayout?,
        onReloading: (() -> Unit)?,
        onAdFailToLoad: ((String) -> Unit)?,
        onAdLoaded: (() -> Unit)?,
        onAdShowing: (() -> Unit)?,
        onAdComplete: (() -> Unit)?
    ) {
        // A native ad loads without a container and is kept for a later show.
        if (viewGroup == null && configManager.adConfig.adType != "n_002") {
            // With no container, a banner or collapsible load fails at once and names the ad, then
            // completes; the hub is never called.
            onAdFailToLoad?.invoke("${configManager.adConfig.adName} has no container")
            onAdComplete?.invoke()
            return
        }
        // Hub names do not match their roles here either: collapsibleClickEvent is the failure
        // path and collapsibleImpressionEvent carries onAdLoaded, for every type routed here.
        redirectToNativeAd(
            context, configManager, viewGroup,
            showNativeAdCallback = onReloading,
            getAdStateEvent = { onAdComplete?.invoke() },
            impressionEvent = onAdShowing,
            collapsibleImpressionEvent = onAdLoaded,
            collapsibleClickEvent = {
                onAdFailToLoad?.invoke("${configManager.adConfig.adName} not loaded")
                onAdComplete?.invoke()
            }
        )
    }

    /**
     * Shows the config's full-screen ad. As showAlternateAd's callers pass them: [onReloading] marks
     * the ad shown, [onAdFailToLoad] is the close action, [onAdDismiss] and [onAdShowing] log the
     * click and the impression. A show that cannot run reports its state to [postDelayedMills], or
     * else ends in [onAdComplete]: one callback for one refused show.
     */
    internal fun showAdForConfig(
        context: AppCompatActivity?,
        adConfigManager: AdConfigManagerRef,
        frameLayout: FrameLayout? = null,
        onReloading: (() -> Unit)?,
        onAdFailToLoad: (() -> Unit)?,
        onAdDismiss: (() -> Unit)?,
        onAdShowing: (() -> Unit)?,
        postDelayedMills: DispatchLambda?,
        onAdComplete: (() -> Unit)?
    ) {
        // An app-open ad reports no show of its own (the hub's onAdLoaded is its refusal): its
        // impression marks it shown.
        val appOpen = adConfigManager.adConfig.adType == "ao_004"
        // Example: for ao_004, onAdLoaded is null and the impression runs onReloading, then
        // onAdShowing; for inter_003, onAdLoaded is onReloading and the impression is onAdShowing
        // alone. onAdComplete is also passed as appOpenLogicApplied.
        showAdForConfig(
            this, context, adConfigManager,
            onAdClosed = onAdFailToLoad,
            onAdLoaded = if (appOpen) null else onReloading,
            onAdClicked = onAdDismiss,
            onAdImpressed = if (appOpen) ({ onReloading?.invoke(); onAdShowing?.invoke(); Unit }) else onAdShowing,
            onRewardAdListener = null,
            fullScreenAdCallback = { state ->
                if (postDelayedMills != null) postDelayedMills.invoke(state) else onAdComplete?.invoke()
            },
            appOpenLogicApplied = onAdComplete
        )
    }

    /**
     * Fills frameLayout with the config's banner or native ad when one is given, and completes
     * either way.
     */
    internal fun showBannerAd(
        adConfigManager: AdConfigManagerRef,
        frameLayout: FrameLayout?,
        onAdComplete: (() -> Unit)?
    ) {
        // A null frameLayout skips the display, but onAdComplete below still runs.
        if (frameLayout != null) showBannerAd(adConfigManager, frameLayout, dynamicAdConfigManager1 = null)
        onAdComplete?.invoke()
    }

    /**
     * Gets its own JVM name because nullable and non-null FrameLayout parameters map to the same
     * JVM signature.
     */
    @JvmName("attachLayoutTo")
    internal fun attachLayout(managerRef: AdConfigManagerRef, frameLayout: FrameLayout?) {
        // A null frameLayout makes this call do nothing.
        if (frameLayout != null) attachLayout(managerRef, frameLayout)
    }
}
