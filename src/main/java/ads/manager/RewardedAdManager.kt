/*
 * Loads and shows a rewarded ad behind eligibility, config and counter gates. loadAd stores the
 * config and callbacks, runs resolveAdState plus load-only checks, and submits a rewarded request
 * through the SDK loader. showAd reuses the stored config and counts denied attempts until
 * shownCount passes fullScreenAdCount, then shows a loading dialog. loadAd must run before showAd,
 * since adConfig and adConfigManager are lateinit.
 */
package ads.manager

import ads_mobile_sdk.dr2
import ads_mobile_sdk.fb0
import ads_mobile_sdk.gt0
import ads_mobile_sdk.is2
import ads_mobile_sdk.ni1
import ads_mobile_sdk.sd0
import ads_mobile_sdk.uc1
import ads_mobile_sdk.um2
import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.H_2
import ads.manager.AdLifecycleAction as ShowBookInfoSuspend
import callbacks.LoadCallback
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.AdConfigManagerRef
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import ads.manager.EventFactory
import logging.AdLogger

class RewardedAdManager(val appContext: Application) {

    var loadedAd: X3.d_2? = null
    @Suppress("UNCHECKED_CAST")
    val analyticsTrackerLazy: Lazy<AdAnalyticsTracker> = lazy(RemoveAdsPopup(this, 0) as () -> AdAnalyticsTracker)

    /**
     * shownCount starts at 1 and drives both the show threshold and the load-on-count gate.
     */
    var shownCount = 1L; var sessionCount = 1L
    var loadInProgress = false; var currentDialog: Dialog? = null
    lateinit var adConfig: AdConfig; lateinit var adConfigManager: AdConfigManagerRef
    var onLoaded: H_2<Any?>? = null; var onLoadFailed: H_2<Any?>? = null
    var onDismissed: H_2<Any?>? = null; var onShowError: H_2<Any?>? = null
    var onRewarded: H_2<Any?>? = null; var onClosed: H_2<Any?>? = null

    fun resolveAdState(): AdState = when {
        !AdUtils.isAdEligible(appContext) -> AdLoadState.NOT_ELIGIBLE
        AdUtils.isAdRestricted(appContext) -> AdLoadState.RESTRICTED
        !adConfig.isAdShow -> AdLoadState.DISABLED
        loadInProgress -> AdLoadState.LOADING
        // A limit of 0 turns the session check off; with a limit of 3, a sessionCount of 4 gives
        // SESSION_LIMIT.
        sessionCount > adConfig.fullScreenAdSessionCount && adConfig.fullScreenAdSessionCount != 0L -> AdLoadState.SESSION_LIMIT
        else -> AdLoadState.ALLOWED
    }

    fun getAnalyticsTracker(): AdAnalyticsTracker = analyticsTrackerLazy.value
    fun getAdName(): String = when {
        ::adConfig.isInitialized && adConfig.adName.isNotBlank() -> adConfig.adName
        else -> EventFactory.defaultAdName(adConfigManager)
    }
    fun isAdLoaded() = loadedAd != null

    fun loadAd(
        adConfigManager: AdConfigManagerRef,
        onLoaded: H_2<Any?>?,
        onLoadFailed: H_2<Any?>?,
        onDone: H_2<Any?>?,
        normalBanner: Boolean
    ) {
        this.adConfigManager = adConfigManager
        this.adConfig = AdManager.resolveAdConfig(adConfigManager, normalBanner)
        this.onLoaded = onLoaded
        this.onLoadFailed = onLoadFailed

        // Load-only checks run after the shared gate; any result other than ALLOWED, including the
        // AdStateLimited case, ends the call early.
        var state = resolveAdState()
        if (state == AdLoadState.ALLOWED) {
            state = when {
                isAdLoaded() -> AdLoadState.ALREADY_LOADED
                !AdManager.isSdkReady -> AdLoadState.NOT_INITIALIZED
                // With fullScreenAdLoadOnCount 2, a load goes ahead only when shownCount is
                // exactly 2; a value of 0 turns this gate off.
                adConfig.fullScreenAdLoadOnCount > 0 && shownCount != adConfig.fullScreenAdLoadOnCount -> AdStateLimited(
                    adConfig.fullScreenAdCount)
                else -> AdLoadState.ALLOWED
            }
        }

        // Early exits invoke onDone and log the name, type and reason, and the load callbacks are
        // not called.
        if (state != AdLoadState.ALLOWED) {
            onDone?.i(Unit); AdUtils.logMessage("${adConfig.adName}_${adConfig.adType} $state"); return
        }
        val adUnitId = AdUtils.getAdUnitId(appContext, adConfig.adId)
        if (adUnitId == null) {
            throw IllegalArgumentException("Ad unit ID cannot be null.")
        }
        val request = P3.j_2(adUnitId, LinkedHashSet(), null, LinkedHashMap(), Bundle(), HashSet(), HashSet(), LinkedHashMap(), null)

        AdLogger.log(adConfig.adName , "_"  ,  adConfig.adType , " Ad loaded request"); AdUtils.logEvent(appContext, "${adConfig.adName}_${adConfig.adType}_request")
        getAnalyticsTracker().trackAdRequest()
        // Set before the request is submitted, so overlapping loadAd or showAd calls stop at the
        // LOADING check in resolveAdState.
        loadInProgress = true
        val callback = LoadCallback(this, onLoaded, onLoadFailed, 19)

        // Rewarded ad load through the SDK's internal loader
        if (gt0.b) {
            throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
        }
        // The holder is queried twice, and the stopped check is repeated before each query.
        val sdkHolder: ni1 = gt0.a
        val taskRunner = (sdkHolder.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0).T2.get() as uc1
        if (gt0.b) {
            throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
        }
        val sdkComponent = (sdkHolder.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0).c
        // The loader is built for the REWARDED format, and is2 pairs it with the callback for the
        // task runner.
        val adLoader = sd0(sdkComponent, request, request, dr2.REWARDED, false, false).i.get() as um2
        taskRunner.a(is2(adLoader, callback, null))
    }

    fun showAd(
        activity: AppCompatActivity?,
        onDismissed: H_2<Any?>?,
        onRewarded: H_2<Any?>?,
        onForcefullyClosed: H_2<Any?>?,
        onShowError: H_2<Any?>?,
        onShown: H_2<Any?>?,
        onAdShowDenied: H_2<Any?>?,
        onDone: H_2<Any?>?
    ) {
        // A second call while the loading dialog is visible returns without storing callbacks or
        // calling onDone.
        if (currentDialog?.isShowing == true) return
        // Callbacks are stored before the gate, so even a denied call replaces the previous ones.
        this.onDismissed = onDismissed; this.onRewarded = onRewarded
        this.onClosed = onForcefullyClosed; this.onShowError = onShowError

        if (resolveAdState() != AdLoadState.ALLOWED) {
            onDone?.i(Unit)
            return
        }
        // With fullScreenAdCount 2, the first two calls (shownCount 1 and 2) are denied and
        // counted, and the third reaches the dialog path.
        if (shownCount <= adConfig.fullScreenAdCount) {
            AdUtils.logMessage("${getAdName()}_${adConfig.adType} Ad show denied: current count is $shownCount")
            // Preloads on the denied attempt that matches fullScreenAdLoadOnCount, reusing the
            // stored load callbacks and passing no onDone.
            if (!isAdLoaded() && adConfig.fullScreenAdLoadOnCount > 0 && shownCount == adConfig.fullScreenAdLoadOnCount) {
                loadAd(adConfigManager, onLoaded, onLoadFailed, null, false,)
            }
            // The increment comes after the preload check, so loadAd sees the count that matches
            // fullScreenAdLoadOnCount.
            shownCount++; onDone?.i(Unit)
        } else {
            Log.e("AdLogs-->", "activity must pass for reward video ad: ")
            activity?.let {
                currentDialog = AdUtils.showLoadingDialog(
                    adConfig, isAdLoaded(), it,
                    adConfig.fullScreenAdLoadingLayout,
                    ShowBookInfoSuspend(this, it, onShown, onDone, 1),
                    ShowFailCallback(onAdShowDenied, 2)
                )
            }
        }
    }
}
