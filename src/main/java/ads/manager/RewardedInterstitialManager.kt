/*
 * Loads and shows a rewarded interstitial ad, gating both steps on network, premium status, config
 * flags and two counters. loadAd resolves the config, checks getAdState and the load-on-count
 * rule, then builds a request and hands it to the SDK loader with an AdInputInfo callback. showAd
 * stores the callbacks, skips the first fullScreenAdCount calls and otherwise opens a loading
 * dialog that carries the rest of the flow. loadAd must run first, because adConfig is lateinit.
 */
package ads.manager

import ads_mobile_sdk.at2
import ads_mobile_sdk.dr2
import ads_mobile_sdk.fb0
import ads_mobile_sdk.gt0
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
import app.core.AdInputInfo
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.AdConfigManagerRef
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import config.defaultAdName
import logging.AdLogger
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet

class RewardedInterstitialManager(val context: Application) {

    lateinit var adConfigManager: AdConfigManagerRef
    lateinit var adConfig: AdConfig

    var loadingDialog: Dialog? = null
    var interstitialAd: Y3.a_2? = null

    var requestInFlight = false
    var onLoadCallback: H_2<Any?>? = null
    var onLoadFailCallback: H_2<Any?>? = null
    var onShowCallback: H_2<Any?>? = null
    var onDismissCallback: H_2<Any?>? = null
    var onFailCallback: H_2<Any?>? = null

    var onRewardCallback: H_2<Any?>? = null

    var sessionCount: Long = 1
    var shownCount: Long = 1

    /**
     * The checks run in order and the first match wins: offline beats premium, which beats a
     * disabled config. A session limit of 0 means no limit; with a limit of 2 and sessionCount 3,
     * the result is SESSION_LIMIT_REACHED.
     */
    fun getAdState(): AdState =
        if (!AdUtils.isNetworkAvailable(context)) AdConstants.NO_INTERNET
        else if (AdUtils.isPremiumUser(context)) AdConstants.PREMIUM_USER
        else if (!adConfig.isAdShow) AdConstants.AD_DISABLED
        else if (requestInFlight) AdConstants.LOADING
        else if (sessionCount > adConfig.fullScreenAdSessionCount && adConfig.fullScreenAdSessionCount != 0L) AdConstants.SESSION_LIMIT_REACHED
        else AdConstants.READY


    /**
     * Built on the first read of analyticsTracker, so it keeps the name, type and id of the config
     * in place at that moment, even after later loadAd calls.
     */
    private val analyticsTrackerLazy = lazy {
        AdAnalyticsTracker(
            adConfig.adName, adConfig.adType, adConfig.adId, context
        )
    }

    val analyticsTracker: AdAnalyticsTracker by analyticsTrackerLazy

    /**
     * Uses the config name when adConfig is set and that name is not blank; otherwise it falls
     * back to the manager's default name.
     */
    fun getAdName() =
        (if (::adConfig.isInitialized) adConfig.adName.takeIf { it.isNotBlank() } else null)
            ?: adConfigManager.defaultAdName()

    val adName: String @JvmName("adNameValue") get() = getAdName()

    fun isAdLoaded() = interstitialAd != null

    fun loadAd(adConfigManager: AdConfigManagerRef, onLoadCallback: H_2<Any?>?, onLoadFailCallback: H_2<Any?>?, onFailCallback: H_2<Any?>?, isPreLoaded: Boolean) {
        this.adConfigManager = adConfigManager
        this.adConfig = AdManager.resolveAdConfig(adConfigManager, isPreLoaded)
        this.onLoadCallback = onLoadCallback
        this.onLoadFailCallback = onLoadFailCallback
        val currentState = getAdState()
        val state = when {
            currentState != AdConstants.READY -> currentState
            isAdLoaded() -> AdConstants.ALREADY_LOADED
            // Loading goes ahead only once the ad SDK is ready; before that the request is
            // skipped.
            !AdManager.isSdkReady -> AdConstants.LOAD_SKIPPED
            // Loading waits for the matching show count. With fullScreenAdLoadOnCount 3 and
            // shownCount 1, the state is limited and no request goes out; a value of 0 turns this
            // rule off.
            adConfig.fullScreenAdLoadOnCount > 0 && shownCount != adConfig.fullScreenAdLoadOnCount -> AdStateLimited(adConfig.fullScreenAdCount)
            else -> AdConstants.READY
        }

        // Any state other than READY reports through onFailCallback and logs the state, leaving
        // requestInFlight untouched.
        if (state != AdConstants.READY) {
            onFailCallback?.i(Unit)
            AdUtils.log("${adConfig.adName}_${adConfig.adType} $state")
            return
        }

        val adUnitId = AdUtils.getAdUnitId(context, adConfig.adId)
        if (adUnitId == null) {
            throw IllegalArgumentException("Ad unit ID cannot be null.")
        }
        val request = P3.j_2(adUnitId, LinkedHashSet(), null, LinkedHashMap(), Bundle(), HashSet(), HashSet(), LinkedHashMap(), null)

        AdLogger.log(adConfig.adName, "_", adConfig.adType, " Ad loaded request")
        AdUtils.logEvent(context, "${adConfig.adName}_${adConfig.adType}_request")
        analyticsTracker.trackAdRequest()

        // Set before the SDK call, so getAdState now reports LOADING and later loadAd and showAd
        // calls stop at their state check.
        requestInFlight = true

        val loadCallback = AdInputInfo(this, onLoadCallback, onLoadFailCallback, 20)

        // Loads the rewarded interstitial through the SDK's internal components
        if (gt0.b) {
            throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
        }
        val sdkComponent: ni1 = gt0.a
        val adLoadScope = (sdkComponent.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0).T2.get() as uc1
        // The stopped state is checked again before the second lookup of the SDK component.
        if (gt0.b) {
            throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
        }
        val sdkContext = (sdkComponent.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0).c
        val adLoader = sd0(sdkContext, request, request, dr2.REWARDED_INTERSTITIAL, false, false).i.get() as um2
        adLoadScope.a(at2(adLoader, loadCallback, null))
    }

    fun showAd(activity: AppCompatActivity?, onShowCallback: H_2<Any?>?, onDismissCallback: H_2<Any?>?, onFailCallback: H_2<Any?>?, onRewardCallback: H_2<Any?>?, onStartPostDelay: H_2<Any?>?, showFailCallback: H_2<Any?>?, onFlowCompleteCallback: H_2<Any?>?
    ) {

        // While the loading dialog is showing, the call returns without storing any callbacks or
        // invoking any.
        if (loadingDialog?.isShowing == true) return

        this.onShowCallback = onShowCallback
        this.onDismissCallback = onDismissCallback
        this.onFailCallback = onFailCallback
        this.onRewardCallback = onRewardCallback

        if (getAdState() != AdConstants.READY) {
            onFlowCompleteCallback?.i(Unit)
            return
        }

        // The first fullScreenAdCount calls are skipped and counted. With fullScreenAdCount 2, the
        // calls at shownCount 1 and 2 are skipped and the third one shows. If
        // fullScreenAdLoadOnCount is 2 and no ad is loaded, the second call starts loadAd, which
        // passes its count check because shownCount is raised only afterwards.
        if (shownCount <= adConfig.fullScreenAdCount) {
            AdUtils.log("${getAdName()}_${adConfig.adType} Ad show denied: current count is $shownCount")
            if (!isAdLoaded() && adConfig.fullScreenAdLoadOnCount > 0 && shownCount == adConfig.fullScreenAdLoadOnCount) {
                loadAd(adConfigManager, onLoadCallback, onLoadFailCallback, onFailCallback = null, isPreLoaded = false)
            }
            shownCount++
            onFlowCompleteCallback?.i(Unit) // Call here if showing is skipped
            return
        }

        Log.e("AdLogs-->", "activity must pass for reward inter ad: ")
        // With a null activity, no dialog opens and onFlowCompleteCallback is not called.
        activity?.let {
            // The dialog is kept in loadingDialog, so the guard at the top of showAd blocks repeat
            // calls while it is showing.
            loadingDialog = AdUtils.showLoadingDialog(adConfig, isAdLoaded(), it, adConfig.fullScreenAdLoadingLayout, ShowBookInfoSuspend(this@RewardedInterstitialManager, it, onStartPostDelay, onFlowCompleteCallback, 2), ShowFailCallback(showFailCallback, 3))
        }
    }
}
