/*
 * Handles one rewarded-ad event for its manager, chosen by kind. Kind 0 only builds and returns a
 * tracker; every other kind returns Unit after logging an event named from the ad's name and type
 * and updating the manager. A show clears the loaded ad, counts the show and marks a full-screen
 * ad visible; a dismissal clears that mark and tells the manager's dismiss callback.
 */
package ads.manager

import app.analytics.Analytics
import app.update.AdPreferences
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker

/**
 * The rewarded ad's events on the main thread, by [kind]: 0 builds its tracker, 1 shown,
 * 2 clicked, 3 impression, 4 dismissed.
 */
class RemoveAdsPopup(val manager: RewardedAdManager, val kind: Int) : () -> Any {

    override fun invoke(): Any {
        // An ad named a with type b gives "a_b", so a show logs "a_b_show".
        val name = "${manager.getAdName()}_${manager.adConfig.adType}"
        when (kind) {
            0 -> return AdAnalyticsTracker(manager.appContext)
            1 -> {
                AdUtils.logEvent(manager.appContext, "${name}_show")
                // The shown ad cannot be shown again.
                manager.loadedAd = null
                // shownCount is set to 1, not added to; sessionCount counts each show.
                manager.shownCount = 1L
                manager.sessionCount++
                Analytics.setFullScreenAdVisible(manager.appContext, true)
                manager.getAnalyticsTracker().trackAdShow()
            }
            2 -> {
                AdUtils.logEvent(manager.appContext, "${name}_clicked")
                manager.getAnalyticsTracker().trackAdClicked()
            }
            3 -> {
                AdUtils.logEvent(manager.appContext, "${name}_impression")
                manager.getAnalyticsTracker().trackAdImpression()
            }
            else -> {
                AdUtils.logMessage("$name Ad dismissed")
                AdPreferences.runOnDialog(manager.currentDialog)
                // Cleared after being handed on, so a later dismissal passes null.
                manager.currentDialog = null
                Analytics.setFullScreenAdVisible(manager.appContext, false)
                manager.onDismissed?.i(Unit)
            }
        }
        return Unit
    }
}
