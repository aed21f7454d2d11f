/*
 * Runs one ad lifecycle step chosen by actionType, using four untyped slots that are cast
 * differently in each branch. Code 0 completes a FullScreenAdLoader load, code 1 shows a
 * RewardedAdManager ad and code 2 shows a RewardedInterstitialManager ad. Any other code handles
 * an ad that was not shown. Callers must fill each slot with the types its branch casts to, or
 * invoke fails with a ClassCastException.
 */
package ads.manager

import ads.AdPlacement
import ads.callback.RewardedInterstitialShowListener
import ads.listener.RewardShowListener
import logging.AdLogger
import ads.notification.AdNotification
import tracking.AdDisplayState
import analytics.EventValue
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.H_2
import android.content.Context
import android.util.Log
import com.hm.admanagerx.AdConfigManagerRef
import kotlin.jvm.internal.Ref

class AdLifecycleAction(
    val actionType: Int,
    val target: Any?,
    val secondary: Any?,
    val callback: Any?,
    val liveData: Any?,
) : () -> Any {

    /**
     * Used for the show paths: the activity goes into the secondary slot, and liveData and
     * callback keep their roles although they are given in a different order.
     */
    constructor(
        target: Any?,
        activity: AppCompatActivity,
        liveData: H_2<*>?,
        callback: H_2<*>?,
        actionType: Int,
    ) : this(actionType, target, activity, callback, liveData)

    override operator fun invoke() = when (actionType) {

        0 -> {
            val m = target as FullScreenAdLoader
            val ctx: Context = m.application
            AdUtils.logEvent(
                ctx,
                "${m.adConfig.adName}_${m.adConfig.adType}_loaded"
            )
            AdLogger.log(
                m.adConfig.adName,
                "_",
                (secondary as AdConfigManagerRef).adConfig.adType,
                " Ad loaded"
            )
            // Here the callback slot carries the loaded ad, which may be null; then loadedAd is
            // cleared and no event callback is attached.
            val result = callback as AdNotification?
            m.loadedAd = result
            // From now on this ad's show, impression, click and dismiss events reach m through
            // AdEventAction.
            result?.setAdEventCallback(
                AdEventCallback(
                    result,
                    m
                )
            )
            // Cleared only after loadedAd is set, so the loader is never shown as idle without the
            // new ad.
            m.isLoading = false
            (this.liveData as H_2<AdNotification?>?)?.i(result)
            m.analyticsTracker.trackAdLoaded()
            // adConfig must be initialised before the load is reported
            m.adConfig
            Log.i(
                "AdEventsManager",
                "TAG triggerAdLoad: null"
            )
            Unit
        }

        1 -> {
            val manager = target as RewardedAdManager
            val ad = manager.loadedAd
            // With no loaded ad, the callback slot is used instead of a show, and liveData is not
            // touched.
            if (ad != null) {
                val listener = RewardShowListener(liveData as H_2<*>?, 9)
                ad.show(secondary as AppCompatActivity, listener)
            } else {
                manager.getAdName()
                manager.adConfig.adType
                (callback as H_2<Unit>?)?.i(Unit)
            }
            Unit
        }

        2 -> {
            // Same flow as code 1, but reads interstitialAd and uses the rewarded interstitial
            // listener.
            val manager = target as RewardedInterstitialManager
            val notification = manager.interstitialAd
            if (notification != null) {
                val activity = secondary as AppCompatActivity
                val listener = RewardedInterstitialShowListener(liveData as H_2<*>?, 11)
                notification.show(activity, listener)
            } else {
                manager.adName
                manager.adConfig.adType
                (callback as H_2<Unit>?)?.i(Unit)
            }
            Unit
        }

        else -> {
            // The remaining branch expects an AdPlacement in target, an ObjectRef of String in
            // secondary, an AdManager in callback and a no-argument function in liveData.
            AdDisplayState.current = null
            val eventValue = EventValue.AD_NOT_SHOWN
            // The Ref element is read when invoke runs, so any value written to it after
            // construction is the one logged.
            val value = (secondary as Ref.ObjectRef<String>).element
            val bridge = target as AdPlacement
            bridge.logEvent(eventValue, value)
            val keyName = bridge.name
            (callback as AdManager).releaseAd(keyName)
            (liveData as () -> Unit).invoke()
            Unit
        }
    }
}
