/*
 * Runs one of two deferred callbacks as a no-argument function. The constructor used sets kind,
 * and invoke branches on it, reading the shared fields with the meaning that constructor gave
 * them. Kind 0 handles a failed native load on a NativeAdLoader: it clears the request's flag,
 * logs, passes the error's Z() to failedLiveData, can re-report the held ad, and tracks the
 * failure. Kind 1 tracks an impression on a placement and schedules a refresh into its container.
 */
package ads.manager

import android.util.Log
import android.widget.FrameLayout

import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker

import analytics.EventValue

import ads.AdPlacement
import ads.scheduleAdRefresh

import kotlin.Unit

class AdFailedAction2 : Function0<Any?> {
    /**
     * The load-failure constructor sets 0 and the placement constructor sets 1; invoke treats
     * every value other than 0 as the placement case.
     */
    val kind: Int
    val owner: Any?
    val target: Any?
    val value: Any?
    val shouldNotify: Boolean
    /**
     * Holds the AdAnalyticsTracker for kind 0 and the LifecycleOwner for kind 1; owner, target and
     * value change type with kind in the same way.
     */
    val extra: Any?

    constructor(
        adLoader: NativeAdLoader,
        requestKey: String,
        adError: P3.w_2,
        notifyListeners: Boolean,
        tracker: AdAnalyticsTracker
    ) {
        kind = 0
        owner = adLoader
        target = requestKey
        value = adError
        shouldNotify = notifyListeners
        extra = tracker
    }

    constructor(
        trackImpression: Boolean,
        placement: AdPlacement,
        container: FrameLayout?,
        adManager: AdManager,
        lifecycleOwner: androidx.lifecycle.LifecycleOwner
    ) {
        kind = 1
        shouldNotify = trackImpression
        owner = placement
        target = container
        value = adManager
        extra = lifecycleOwner
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val adLoader = owner as NativeAdLoader
                val requestKey = target as String
                val notifyListeners = shouldNotify
                val adError = value as P3.w_2
                // AdLoadedAction sets the same key to false after a successful load, so the flag
                // ends false whichever way the request finishes.
                adLoader.requestFlags.put(requestKey, false)

                val adKey = adLoader.adKey
                val adType = adLoader.adConfig.adType

                val loadError = adError
                AdUtils.logMessage(loadError.toString())
                AdUtils.logEvent(
                    adLoader.appContext,
                    "${adKey}_${adType}_failed"
                )

                adLoader.failedLiveData?.i(loadError.Z())

                // With notifyListeners, an ad still held from an earlier load goes to
                // loadedLiveData after the failure is reported; if currentAd is null, nothing is
                // passed.
                if (notifyListeners) {
                    adLoader.currentAd?.let { currentAd ->
                        adLoader.loadedLiveData?.i(currentAd)
                    }
                }
                val adEventTracker = extra as AdAnalyticsTracker
                adEventTracker.trackAdLoadFailed()
                Log.i("AdEventsManager", "TAG triggerAdFailed: null")
                Unit
            }
            else -> {
                val placement = owner as AdPlacement
                val shouldNotifyListener = shouldNotify
                val container = target as FrameLayout?
                val adManager = value as AdManager
                val lifecycleOwner = extra as androidx.lifecycle.LifecycleOwner

                if (shouldNotifyListener) {
                    placement.trackEvent(EventValue.AD_IMPRESSION)
                }

                // A null container skips the refresh, but the impression tracking above still runs
                // when it was asked for.
                if (container != null) {
                    adManager.scheduleAdRefresh(lifecycleOwner, placement, container)
                }
                Unit
            }
        }
    }
}
