package ads.manager

import ads.util.MainThreadExecutor
import ads_mobile_sdk.dr2
import ads_mobile_sdk.fb0
import ads_mobile_sdk.gt0
import ads_mobile_sdk.md0
import ads_mobile_sdk.ni1
import ads_mobile_sdk.uc1
import ads_mobile_sdk.xe1
import ads_mobile_sdk.yl2
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.Bundle
import androidx.lifecycle.H_2
import app.ads2.AdController
import app.create.ActionCallback
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.AdConfigManagerRef
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback

/**
 * Loads and shows the app-open ad of one config (the hub keeps one per ad key in appOpenAds).
 * Load results arrive as ActionCallback kinds 6 and 7, show events as FooterLayoutListener kinds
 * 0 to 3 and a failed show as ActionCallback kind 5.
 */
class AppOpenAdManager(val appContext: Application) {

    var ad: AdController? = null
    lateinit var adConfig: AdConfig
    var adName = ""
    var isAppLevelAd = false
    @JvmField var currentActivity: Activity? = null
    var dialog: Dialog? = null
    var loading = false; var loadDeferred = false
    var showInProgress = false; var readyToShow = true
    var shownCount = 0L
    var onLoaded: H_2<Any?>? = null; var onFailedToLoad: H_2<Any?>? = null
    @JvmField var onDismissed: H_2<Any?>? = null; @JvmField var onClicked: H_2<Any?>? = null
    @JvmField var onImpression: H_2<Any?>? = null; @JvmField var onShowDenied: H_2<Any?>? = null
    @JvmField var onPaused: H_2<Any?>? = null; @JvmField var onFinished: H_2<Any?>? = null
    var adConfigManager: AdConfigManagerRef? = null

    init {
        appContext.registerActivityLifecycleCallbacks(ActivityTracker(this))
    }

    fun isLoaded(): Boolean = ad != null

    /** With loading tied to the app's resume, a load waits for the app to come back. */
    fun isAppPauseMode(): Boolean =
        ::adConfig.isInitialized && adConfig.remoteRequestLoadControl == "app_resume"

    fun loadOnResume() {
        adConfigManager?.let { load(it, null, onLoaded, onFailedToLoad) }
    }

    fun load(
        adConfigManager: AdConfigManagerRef,
        onAlreadyLoaded: H_2<Any?>?,
        onLoaded: H_2<Any?>?,
        onFailedToLoad: H_2<Any?>?
    ) {
        this.adConfigManager = adConfigManager
        adConfig = AdManager.resolveAdConfig(adConfigManager, false)
        adName = adConfig.adName.ifBlank { EventFactory.defaultAdName(adConfigManager) }
        this.onLoaded = onLoaded; this.onFailedToLoad = onFailedToLoad
        val state = when {
            !AdUtils.isAdEligible(appContext) -> AdLoadState.NOT_ELIGIBLE
            AdUtils.isAdRestricted(appContext) -> AdLoadState.RESTRICTED
            !adConfig.isAdShow -> AdLoadState.DISABLED
            isLoaded() -> AdLoadState.ALREADY_LOADED
            loading -> AdLoadState.LOADING
            !AdManager.isSdkReady -> AdLoadState.NOT_INITIALIZED
            else -> AdLoadState.ALLOWED
        }
        if (state != AdLoadState.ALLOWED) {
            AdUtils.logAd("${adName}_${adConfig.adType} $state")
            when (state) {
                AdLoadState.ALREADY_LOADED -> onAlreadyLoaded?.i(Unit)
                AdLoadState.LOADING -> {}
                else -> {
                    loadDeferred = state == AdLoadState.NOT_INITIALIZED
                    onFailedToLoad?.i(state.toString())
                }
            }
            return
        }
        val adUnitId = AdUtils.getAdUnitId(appContext, adConfig.adId)
        val request = P3.j_2(adUnitId, LinkedHashSet(), null, LinkedHashMap(), Bundle(), HashSet(), HashSet(), LinkedHashMap(), null)
        AdUtils.logEvent(appContext, "${adName}_${adConfig.adType}_request")
        loading = true
        val callback = object : AdLoadCallback<AdController> {
            override fun onAdLoaded(ad: AdController) {
                MainThreadExecutor.post(ActionCallback(6, this@AppOpenAdManager, ad))
            }

            override fun onAdFailedToLoad(adError: P3.w_2) {
                MainThreadExecutor.post(ActionCallback(7, this@AppOpenAdManager, adError))
            }
        }
        // App-open load through the Mobile Ads SDK
        if (gt0.b) {
            throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
        }
        val sdkHolder: ni1 = gt0.a
        val component = sdkHolder.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0
        val loadTask = md0(component.c, request, request, dr2.APP_OPEN, false, false).i.get() as yl2
        @Suppress("UNCHECKED_CAST")
        (component.T2.get() as uc1).a(xe1(loadTask, callback, null) as Function1<Any?, Any?>)
    }

    /**
     * Shows the loaded ad on [activity]. With no ad, an ad already on screen, no activity or an
     * ad-free user, the show is denied and the caller continues at once.
     */
    fun show(
        activity: Activity?,
        adClosed: H_2<Any?>?,
        adClick: H_2<Any?>?,
        adImpression: H_2<Any?>?,
        adEmpty: H_2<Any?>?,
        adLoaded: H_2<Any?>?,
        appOpenLogicApplied: H_2<Any?>?
    ) {
        val current = ad
        if (current == null || activity == null || showInProgress || !AdUtils.isAdEligible(appContext)
            || AdUtils.isAdRestricted(appContext)
        ) {
            AdUtils.logAd("${adName} Ad show denied")
            adEmpty?.i(Unit)
            appOpenLogicApplied?.i(Unit)
            return
        }
        // Taken only for a show that goes ahead, so a denied call keeps the showing ad's callbacks.
        onDismissed = adClosed; onClicked = adClick; onImpression = adImpression
        onShowDenied = adEmpty; onPaused = adLoaded; onFinished = appOpenLogicApplied
        showInProgress = true
        readyToShow = false
        current.show(activity)
    }

    fun dismissDialog() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }

    /** Drops the ad and every callback; the next request loads afresh. */
    fun reset() {
        dismissDialog()
        ad = null
        loading = false; showInProgress = false
        onLoaded = null; onFailedToLoad = null
        onDismissed = null; onClicked = null; onImpression = null
        onShowDenied = null; onPaused = null; onFinished = null
    }
}
