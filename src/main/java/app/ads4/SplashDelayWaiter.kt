/*
 * Checks whether the welcome-back ad is ready and waits out a minimum on-screen time. It then
 * either shows the ad through AdManager or closes the activity.
 */
package app.ads4

import ads.manager.AdManager
import ads.showLoadingThenAd
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.welcomeback.WelcomeBackActivity
import kotlinx.coroutines.delay

class SplashDelayWaiter(
    val activity: WelcomeBackActivity,
    val startTime: Long,
) {
    suspend fun run() {
        val ready = WelcomeBackActivity.checkAfterDelay(activity) as Boolean
        // Keep the screen up for at least 1.5 s from startTime.
        val remaining = 1500L - (SystemClock.elapsedRealtime() - startTime)
        // For example, with startTime at 1000 ms and the current time at 1400 ms, remaining is
        // 1100 ms. If 2000 ms have already passed, remaining is negative and there is no delay.
        if (remaining > 0L) delay(remaining)
        if (activity.finishRequested) return
        if (ready && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // A finish request, finishing or destruction all return without calling closeActivity.
            if (activity.finishRequested) return
            if (activity.isFinishing) return
            if (activity.isDestroyed) return
            val placement = activity.dispatcher
            val config = placement.config
            val before = config.isShowLoadingBeforeAd
            // The previous flag is saved in before, and both ShowStep callbacks receive it
            // together with config.
            config.isShowLoadingBeforeAd = false
            AdManager.instance.showLoadingThenAd(
                activity,
                placement,
                ShowStep(config, before, activity, 0),
                ShowStep(config, before, activity, 1),
            )
            return
        }
        // This is reached when the ad is not ready or the activity is below RESUMED.
        activity.closeActivity()
    }
}
