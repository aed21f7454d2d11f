/*
 * Runs one delayed ad refresh for a placement. It polls until the screen is resumed and the
 * container is visible, checks the global gates, then starts a load. Both load callbacks call
 * scheduleAdRefresh, which keeps the cycle going.
 */
package ads

import ads.manager.AdManager
import ads.manager.AdUtils
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.analytics.Analytics
import app.ads.dispatch.AdCallbackDispatcher
import app.config.AdConfig2
import app.config.RemoteConfigHolder
import kotlinx.coroutines.delay

// Waits until the container is shown on a resumed screen, then reloads the ad once.
suspend fun refreshAd(
    refreshSeconds: Long,
    owner: LifecycleOwner,
    container: FrameLayout,
    slot: AdPlacement,
    cache: AdManager,
) {
    // Seconds become milliseconds, so a value of 30 waits 30000 ms.
    delay(refreshSeconds * 1000)
    while (true) {
        if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) || !container.isShown) {
            // A detached container ends the loop for good. Otherwise the loop rechecks every 2
            // seconds.
            if (!container.isAttachedToWindow) return
            delay(2000)
            continue
        }
        // If any gate below fails, the function returns without scheduling another refresh, which
        // ends the cycle.
        if (!Analytics.isEnabled) return
        if (!AdConfig2.getRemoteBoolean("MONETIZATION_ON")) return
        if (AdManager.getOrCreateManager(slot.name) == null) return
        val context = container.context
        if (AdUtils.isBlocked(context)) return
        RemoteConfigHolder.logWarning("${slot.name} refreshing", "AdLoad")
        // Loaded or not, the next refresh is scheduled.
        val scheduleNext = { cache.scheduleAdRefresh(owner, slot, container) }
        cache.loadAd(
            owner,
            slot.name,
            null,
            { AdCallbackDispatcher(container, cache, slot, 19)(); scheduleNext() },
            { _: String -> scheduleNext() },
        )
        return
    }
}
