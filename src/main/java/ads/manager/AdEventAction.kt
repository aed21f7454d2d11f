/*
 * Handles one full-screen ad event for a FullScreenAdLoader, chosen by actionType when the object
 * is invoked. Code 0 builds an analytics tracker for the ad key, 1 handles an impression, 2 a
 * show, 3 a dismissal, and any other code a click. AdEventCallback creates these objects with
 * codes 1 to 4 and runs them through MainThreadExecutor. The branches share the loader's state:
 * isCallbackPending is set on impression and cleared on dismissal, and full-screen visibility is
 * set on show and cleared on dismissal.
 */
package ads.manager

import app.analytics.Analytics
import ads.bridge.StringFormat
import logging.AdLogger
import app.update.AdPreferences
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import android.util.Log

class AdEventAction(
    val manager: FullScreenAdLoader,
    val actionType: Int,
) : () -> Any {

    /**
     * The when is the result of invoke: branch 0 yields the new tracker object, and every other
     * branch yields Unit.
     */
    override operator fun invoke() = when (actionType) {

        0 -> {
            // The tracker is returned to the caller rather than stored on the loader.
            AdAnalyticsTracker(
                manager.getAdKey()
            )
        }

        1 -> {
            val context = manager.application
            // The event name joins the ad key and ad type, so key "home" with type "inter" logs
            // "home_inter_impression".
            AdUtils.logEvent(
                context,
                "${manager.getAdKey()}_${manager.adConfig.adType}_impression"
            )
            manager.rewardEvent?.i(Unit)
            AdUtils.log("${manager.getAdKey()}_${manager.adConfig.adType} onAdImpression")
            manager.analyticsTracker.trackAdImpression()
            // Stays true until the dismissal branch (3) sets it back to false.
            manager.isCallbackPending = true
            Unit
        }

        2 -> {
            val context = manager.application
            val ctx = context
            AdUtils.logEvent(
                context,
                "${manager.getAdKey()}_${manager.adConfig.adType}_show"
            )
            AdLogger.log(
                manager.getAdKey(),
                "_",
                manager.adConfig.adType,
                " Ad showed"
            )
            // Once shown, the ad is no longer held by the loader, so the loader keeps no reference
            // to it for a second show.
            manager.loadedAd = null
            val manager = manager

            // The same counter is also reset to 0 when a load fails in AdFailedAction.
            manager.loadOnCounter = 0

            val value = true
            // Paired with the false written in the dismissal branch.
            Analytics.setFullScreenAdVisible(ctx, value)
            manager.failedEvent?.i(Unit)
            // The reload passes false for both trailing flags, whereas the fallback retry in
            // AdFailedAction passes true for both.
            if (manager.adConfig.reloadAdOnImpression) {
                manager.loadAd(
                    manager.adConfigManager,
                    manager.loadStateEvent,
                    manager.impressionEvent,
                    null,
                    false,
                    false
                )
            }
            Log.e(
                "CHECK_INTER_SESSION",
                "12345adConfig.perAppSessionCount: " + manager.adConfig.perAppSessionCount
            )
            Log.e(
                "CHECK_INTER_SESSION",
                "before_increment: " + manager.perAppSessionCount
            )
            // Each counter grows only when its configured limit is above zero; a zero or negative
            // setting leaves the counter unchanged.
            if (manager.adConfig.fullScreenAdSessionCount > 0) {
                manager.fullScreenSessionCount += 1
            }
            if (manager.adConfig.perAppSessionCount > 0) {
                manager.perAppSessionCount += 1
            }
            // The 24-hour record is written only while isPaused is false, and isPaused is then set
            // to true, so further shows skip the record while it stays true.
            if (manager.adConfig.utilizeAdIn24hr > 0L && !manager.isPaused) {
                val key = manager.getAdKey()
                val utilizeAdIn24hr = manager.adConfig.utilizeAdIn24hr
                if (utilizeAdIn24hr != 0L) {
                    val context = ctx
                    val impressionRecord = AdUtils.getImpressionRecord(context, key)
                    val nowTime = System.currentTimeMillis()
                    // a new 24 hour window starts once the stored one has expired
                    if (nowTime - impressionRecord.timestamp >= 24 * 60 * 60 * 1000) {
                        AdUtils.saveImpressionRecord(context, key, 1, nowTime)
                    } else {
                        // Inside the window the count grows and the first timestamp is kept: a
                        // count of 3 stored two hours ago becomes 4 with the same timestamp, so
                        // the window runs from its first impression.
                        AdUtils.saveImpressionRecord(
                            context,
                            key,
                            impressionRecord.count + 1,
                            impressionRecord.timestamp
                        )
                    }
                }
                manager.isPaused = true
            }
            Log.e(
                "CHECK_INTER_SESSION",
                "after_increment: " + manager.perAppSessionCount
            )
            manager.analyticsTracker.trackAdShow()
            Unit
        }

        3 -> {
            AdLogger.log(
                manager.getAdKey(),
                "_",
                manager.adConfig.adType,
                " Ad dismissed"
            )
            manager.loadedEvent?.i(Unit)
            // The dialog is handed over before the reference is cleared, so it is passed only once
            // per dismissal.
            AdPreferences.runOnDialog(manager.dialog)
            manager.dialog = null

            val context = manager.application

            Analytics.setFullScreenAdVisible(context, false)
            manager.isCallbackPending = false
            Unit
        }

        else -> {
            manager.dismissEvent?.i(Unit)
            val context = manager.application
            val cfg = manager.adConfig
            // Produces key_adType_clicked, matching the pattern of the impression and show events.
            AdUtils.logEvent(
                context,
                StringFormat.concat(manager.getAdKey(), "_", cfg.adType, "_clicked")
            )
            AdUtils.log("${manager.getAdKey()}_${manager.adConfig.adType} onAdClicked")
            manager.analyticsTracker.trackAdClicked()
            Unit
        }
    }

}
