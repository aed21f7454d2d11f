/*
 * Loads and shows an interstitial for the app, holding the loaded ad, its config and the observers
 * it reports to. loadAd admits or refuses a request through getAdState and further counter,
 * session and daily checks, and reports a refusal to its failed observer. An admitted request is
 * built and handed, with an InterstitialLoadCallback, to the Mobile Ads SDK. load is the splash's
 * entry point. showFullScreenAdWithLifecycle shows a held ad behind the loading dialog or starts a
 * load when none is held. adConfig and adConfigManager are lateinit and set by loadAd, so members
 * that read them can throw if called before it.
 */
package ads.manager

import ads_mobile_sdk.dr2
import ads_mobile_sdk.fb0
import ads_mobile_sdk.gt0
import ads_mobile_sdk.md0
import ads_mobile_sdk.ni1
import ads_mobile_sdk.uc1
import ads_mobile_sdk.xe1
import ads_mobile_sdk.yl2

import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.util.Log

import callback.InterstitialLoadCallback

import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.AdConfigManagerRef
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker

import ads.manager.EventFactory

import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet

import kotlin.Unit
import kotlin.jvm.functions.Function1

class FullScreenAdLoader(val context: Application) {

    /** The application, as the event and failure actions name it. */
    val application: Application get() = context

    lateinit var adConfigManager: AdConfigManagerRef
    lateinit var fallbackConfigManager: AdConfigManagerRef

    lateinit var adConfig: AdConfig

    /**
     * A non-null value makes loadAd report AlreadyLoaded and lets a show go ahead.
     */
    var loadedAd: V3.a_2? = null

    var loadedEvent: androidx.lifecycle.H_2<Any?>? = null
    var failedEvent: androidx.lifecycle.H_2<Any?>? = null
    var loadStateEvent: androidx.lifecycle.H_2<Any?>? = null
    var impressionEvent: androidx.lifecycle.H_2<Any?>? = null
    var dismissEvent: androidx.lifecycle.H_2<Any?>? = null
    var rewardEvent: androidx.lifecycle.H_2<Any?>? = null
    var stateEvent: androidx.lifecycle.H_2<Any?>? = null

    var dialog: Dialog? = null

    /**
     * Both counters start at 1 and are compared with the config's session limits; a limit of 0
     * turns its check off.
     */
    var fullScreenSessionCount: Long = 1
    var perAppSessionCount: Long = 1
    /**
     * While this is true, getAdState answers Loading, so both further loads and shows are refused.
     */
    var isLoading = false
    var isCallbackPending = false
    /** Between the ad's impression and its dismissal. */
    val isShowing: Boolean get() = isCallbackPending

    var isPaused = false
    /**
     * Counts show calls that found no ad or no activity; loadAd goes ahead only when this equals a
     * non-negative fullScreenAdLoadOnCount.
     */
    var loadOnCounter: Long = 0

    val analyticsTracker by lazy {
        AdAnalyticsTracker(context)
    }

    // ---------------- Load ----------------

    fun loadAd(
        adConfigManager: AdConfigManagerRef,
        loadState: androidx.lifecycle.H_2<Any?>?,
        loaded: androidx.lifecycle.H_2<Any?>?,
        failed: androidx.lifecycle.H_2<Any?>?,
        resolveAdUnit: Boolean,
        shouldNotifyListener: Boolean,
    ) {
        this.adConfigManager = adConfigManager
        adConfig = AdManager.resolveAdConfig(adConfigManager, resolveAdUnit)
        // The observers are stored before the state check so that the no-ad path of a show can
        // reuse them; loaded is kept as impressionEvent.
        loadStateEvent = loadState
        impressionEvent = loaded

        // ---------------------------
        // Determine ad state BEFORE requesting
        // ---------------------------
        val state = getAdState()
        // Only an Allowed base state gets these extra checks, and the first match wins, so a held
        // ad reports AlreadyLoaded even when a limit is reached.
        val finalState = if (state == AdState.Allowed) {
            when {
                loadedAd != null -> AdState.AlreadyLoaded

                !AdManager.isSdkReady -> AdState.SdkNotInitialized

                else -> {
                    Log.d(
                        "fdskjfksf9s8fshfks",
                        "in inter ad laod call -> ${adConfig.fullScreenAdLoadOnCount} -> $loadOnCounter ->${adConfig.fullScreenAdCount} "
                    )
                    Log.d(
                        "fdskjfksf9s8fshfks",
                        "in inter ad laod call -> ${adConfig.fullScreenAdLoadOnCount >= 0L} -> ${loadOnCounter != adConfig.fullScreenAdLoadOnCount} "
                    )

                    when {
                        // Example: with fullScreenAdLoadOnCount 2, counters 0 and 1 give
                        // AdStateLimited and only counter 2 goes on; a negative setting skips this
                        // check.
                        adConfig.fullScreenAdLoadOnCount >= 0 &&
                                loadOnCounter != adConfig.fullScreenAdLoadOnCount ->
                            AdStateLimited(adConfig.fullScreenAdCount)

                        // Example: with a per-app limit of 3, a count of 4 is refused with
                        // SessionLimitReached, while a count of 3 still passes.
                        perAppSessionCount > adConfig.perAppSessionCount &&
                                adConfig.perAppSessionCount != 0L -> AdState.SessionLimitReached

                        isDailyLimitReached() -> AdState.DailyLimitReached

                        else -> AdState.Allowed
                    }
                }
            }
        } else state

        // ---------------------------
        // Early exits
        // ---------------------------
        if (finalState != AdState.Allowed) {
            // Every refusal, AlreadyLoaded included, sends Unit to failed; the state itself goes
            // only to the log.
            failed?.i(Unit)
            AdUtils.logMessage(
                "${getAdKey()}_${adConfig.adType} $finalState"
            )
            return
        }

        // ---------------------------
        // Build request
        // ---------------------------
        val adUnitId = AdUtils.resolveAdUnitId(context, adConfig.adId)

        // An unresolved ad unit ID throws here and sends nothing to failed.
        if (adUnitId == null) {
            throw IllegalArgumentException("Ad unit ID cannot be null.")
        }
        val adRequest = P3.j_2(
            adUnitId,
            LinkedHashSet(),
            null,
            LinkedHashMap(),
            Bundle(),
            HashSet(),
            HashSet(),
            LinkedHashMap(),
            null
        )

        AdUtils.logMessage(
            "${adConfig.adName}_${adConfig.adType} Ad loaded request"
        )

        AdUtils.logEvent(
            context,
            "${adConfig.adName}_${adConfig.adType}_request"
        )

        AdUtils.showDebugMessage(context, adConfig.adName + " request send")

        analyticsTracker.trackAdRequest()

        // From here getAdState answers Loading, refusing further loads and shows for as long as
        // this stays true.
        isLoading = true
        isCallbackPending = false

        val loadCallback = InterstitialLoadCallback(this, adConfigManager, loadState, shouldNotifyListener, loaded, resolveAdUnit)

        // Interstitial load through the Mobile Ads SDK
        if (gt0.b) {
            throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
        }
        val sdkHolder: ni1 = gt0.a
        val taskRunner = (sdkHolder.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0).T2
            .get() as uc1
        if (gt0.b) {
            throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
        }
        val sdkComponent = (sdkHolder.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0).c
        val loadTask = md0(sdkComponent, adRequest, adRequest, dr2.INTERSTITIAL, false, false).i.get() as yl2
        @Suppress("UNCHECKED_CAST")
        taskRunner.a(xe1(loadTask, loadCallback, null) as Function1<Any?, Any?>)
    }


    /**
     * Falls back to EventFactory's name when adConfig is not yet set or its adName is blank, and
     * that fallback needs adConfigManager to be set.
     */
    fun getAdKey(): String {
        if (::adConfig.isInitialized) {
            var adName = adConfig.adName
            if (adName.isBlank()) {
                adName = EventFactory.getAdName(adConfigManager)
            }
            return adName
        }
        return EventFactory.getAdName(adConfigManager)
    }

    /**
     * The checks run in order and the first match wins, so with no network the answer is
     * NetworkUnavailable even for a premium user; the checks after the premium one read adConfig.
     */
    fun getAdState(): AdState = when {

        !AdUtils.isNetworkAvailable(context) -> AdState.NetworkUnavailable

        AdUtils.isPremiumUser(context) ||
                AdUtils.isAdsRemoved(context) -> AdState.AdsNotRequired

        !adConfig.isAdShow -> AdState.AdShowDisabled
        isLoading -> AdState.Loading
        fullScreenSessionCount > adConfig.fullScreenAdSessionCount && adConfig.fullScreenAdSessionCount != 0L -> AdState.SessionLimitReached
        isDailyLimitReached() -> AdState.DailyLimitReached

        else -> AdState.Allowed
    }

    fun isDailyLimitReached(): Boolean {
        val adKey = getAdKey()
        val limit = adConfig.utilizeAdIn24hr
        // A limit of 0 means there is no daily limit.
        if (limit == 0L) return false

        val stats = AdUtils.getAdUsage(context, adKey)

        // 24 hours in milliseconds
        val withinDay =
            System.currentTimeMillis() - stats.timestamp < 86400000L

        // Example: a limit of 3 with a stored count of 3 stamped two hours ago is reached, while
        // the same count stamped 25 hours ago is not.
        return withinDay && stats.count >= limit
    }

    /**
     * The splash's load: a held ad is reported at once, otherwise the load's ad reaches [onLoaded]
     * and a refused or failed load [onFailedToLoad], since the splash waits for either.
     */
    fun load(
        adConfigManager: AdConfigManagerRef,
        onAlreadyLoaded: androidx.lifecycle.H_2<Any?>?,
        onLoaded: androidx.lifecycle.H_2<Any?>?,
        onFailedToLoad: androidx.lifecycle.H_2<Any?>?,
        resolveAdUnit: Boolean,
        shouldNotifyListener: Boolean
    ) {
        if (loadedAd != null) {
            onAlreadyLoaded?.i(Unit)
            return
        }
        // A splash load passes onFailedToLoad as both the load-state and the failed observer, and
        // always passes true for shouldNotifyListener.
        loadAd(adConfigManager, onFailedToLoad, onLoaded, onFailedToLoad, resolveAdUnit, true)
    }

    // ---------------- Show ----------------

    /**
     * Shows the loaded interstitial on [activity], behind the loading dialog when the config asks
     * for one. The show events reach the observers through AdEventAction: show [adClick], dismiss
     * [adClosed], click [adImpression], impression [adRewardEarned]; a refused or failed show
     * reaches [fullScreenAdCallback] with its state, and the dialog's showing [showFullScreenAdCallback].
     */
    fun showFullScreenAdWithLifecycle(
        activity: androidx.appcompat.app.AppCompatActivity?,
        adClick: androidx.lifecycle.H_2<Any?>?,
        adClosed: androidx.lifecycle.H_2<Any?>?,
        adImpression: androidx.lifecycle.H_2<Any?>?,
        adRewardEarned: androidx.lifecycle.H_2<Any?>?,
        showFullScreenAdCallback: androidx.lifecycle.H_2<Any?>?,
        fullScreenAdCallback: androidx.lifecycle.H_2<Any?>?
    ) {
        // These observers are stored before any check, so even a refused show replaces the earlier
        // ones.
        failedEvent = adClick; loadedEvent = adClosed
        dismissEvent = adImpression; rewardEvent = adRewardEarned
        stateEvent = fullScreenAdCallback
        val state = getAdState()
        if (state != AdState.Allowed) {
            fullScreenAdCallback?.i(state)
            return
        }
        val ad = loadedAd
        // With an ad but no activity, no load starts, but the counter still grows and NOT_LOADED
        // is reported.
        if (ad == null || activity == null) {
            // A show without an ad starts the load when its count is fullScreenAdLoadOnCount, and
            // then counts towards it.
            if (ad == null) loadAd(adConfigManager, loadStateEvent, impressionEvent, null, false, false)
            // Example: with fullScreenAdLoadOnCount 2, the third show without an ad runs its load
            // at counter 2; a refusal from getAdState above returns before any counting.
            loadOnCounter++
            fullScreenAdCallback?.i(AdLoadState.NOT_LOADED)
            return
        }
        // The returned dialog replaces the stored one; the ad's show runs from the dialog's first
        // lambda, and the second lambda hands its argument to showFullScreenAdCallback.
        dialog = AdUtils.showLoadingDialog(
            adConfig, true, activity, adConfig.fullScreenAdLoadingLayout,
            { ad.show(activity, null) },
            { shown -> showFullScreenAdCallback?.i(shown) }
        )
    }
}
