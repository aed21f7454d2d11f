/*
 * A Runnable posted after a failed load that watches the ad key until the load resolves. While
 * isAdLoaded is true, it posts itself again every 1500 ms. After that it stops quietly if an ad is
 * available, or else logs and reports the original error.
 */
package ads

import ads.manager.AdManager
import android.os.Handler
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import analytics.EventValue

internal class AdRetryTask(
    private val active: Ref.BooleanRef,
    private val owner: LifecycleOwner,
    private val cache: AdManager,
    private val adKey: String,
    private val handler: Handler,
    private val slot: AdPlacement,
    private val reason: String,
    private val startTime: Long,
    private val onFailed: ((String) -> Unit)?,
) : Runnable {
    override fun run() {
        // If active is cleared or the owner is destroyed, polling stops with no report.
        if (!active.element || owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        if (cache.isAdLoaded(adKey)) {
            handler.postDelayed(this, 1500L)
            return
        }
        if (cache.isAdAvailable(adKey)) {
            active.element = false
            return
        }
        active.element = false
        slot.logEvent(EventValue.ERROR, reason, SystemClock.elapsedRealtime() - startTime)
        onFailed?.invoke(reason)
    }

}
