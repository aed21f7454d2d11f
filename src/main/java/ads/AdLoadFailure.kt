/*
 * Handles a failed ad load for one key and allows one delayed fallback check before giving up. The
 * shared retried flag permits a single pass through the fallback path. The shared failed flag is
 * handed to AdRetryTask as its active flag, which that task clears when it finishes.
 */
package ads

import ads.manager.AdManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import app.config.RemoteConfigHolder
import kotlin.jvm.internal.Ref
import analytics.EventValue

internal class AdLoadFailure(
    private val adKey: String,
    private val retried: Ref.BooleanRef,
    private val failed: Ref.BooleanRef,
    private val slot: AdPlacement,
    private val startTime: Long,
    private val onFailed: ((String) -> Unit)?,
    private val owner: LifecycleOwner,
    private val cache: AdManager,
) : Function1<String, kotlin.Unit> {
    override fun invoke(error: String) {
        RemoteConfigHolder.logWarning("$adKey failed to load: $error", "AdLoad")
        if (retried.element) {
            retried.element = false
            failed.element = true
            RemoteConfigHolder.logWarning("$adKey trying fallback ${slot.config().fallbackConfig?.adName}", "AdLoad")
            val handler = Handler(Looper.getMainLooper())
            // The check runs 1500 ms later on the main thread.
            handler.postDelayed(
                AdRetryTask(failed, owner, cache, adKey, handler, slot, error, startTime, onFailed),
                1500L,
            )
            return
        }
        // This is reached when no retry is allowed. It reports the error with the time since the
        // load began and passes it to the caller.
        failed.element = false
        slot.logEvent(EventValue.ERROR, error, SystemClock.elapsedRealtime() - startTime)
        onFailed?.invoke(error)
    }

}
