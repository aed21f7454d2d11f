/*
 * Finishes a successful load in order: it updates the flags, logs the load with its duration, runs
 * the caller's callback, then themes any container.
 */
package ads

import android.os.SystemClock
import android.widget.FrameLayout
import kotlin.jvm.internal.Ref
import analytics.EventValue

internal class AdLoadSuccess(
    private val loading: Ref.BooleanRef,
    private val loaded: Ref.BooleanRef,
    private val checkFallback: AdEventAction,
    private val slot: AdPlacement,
    private val startTime: Long,
    private val onLoaded: (() -> Unit)?,
    private val container: FrameLayout?,
) : Function0<kotlin.Unit> {
    override fun invoke() {
        loading.element = false
        // The cast holds only if checkFallback returns a Boolean, which AdEventAction does for
        // kinds other than 0 to 3.
        loaded.element = checkFallback() as Boolean
        slot.logEvent(EventValue.AD_LOADED, duration = SystemClock.elapsedRealtime() - startTime)
        onLoaded?.invoke()
        container?.let { applyThemeColors(it, slot.config()) }
    }

}
