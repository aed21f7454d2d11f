/*
 * Handles an ad being closed: it clears the globally shown ad, logs the close with how long the ad
 * was shown, frees the placement's cached ad, then runs the caller's callback.
 */
package ads

import ads.manager.AdManager
import android.os.SystemClock
import kotlin.jvm.internal.Ref
import tracking.AdDisplayState
import analytics.EventValue

internal class AdClosedAction(
    private val kind: Int,
    private val slot: AdPlacement,
    private val startTime: Ref.LongRef,
    private val cache: AdManager,
    private val onDone: () -> Unit,
) : Function0<kotlin.Unit> {
    override fun invoke(): Unit = when (kind) {
        0 -> {
            AdDisplayState.activeAd = null
            // A start time of zero or less means the show time was never recorded, so null is
            // logged instead of a span.
            val duration = if (startTime.element <= 0L) null else SystemClock.elapsedRealtime() - startTime.element
            slot.logEvent(EventValue.AD_CLOSED, duration = duration)
            cache.releaseAd(slot.name)
            onDone()
        }
        else -> {
            AdDisplayState.activeAd = null
            val duration = if (startTime.element <= 0L) null else SystemClock.elapsedRealtime() - startTime.element
            slot.logEvent(EventValue.AD_CLOSED, duration = duration)
            cache.releaseAd(slot.name)
            onDone()
        }
    }

}
