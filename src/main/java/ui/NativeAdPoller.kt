package ui

import ads.AdPlacement
import ads.isAdAvailable
import ads.manager.AdManager
import ads.showNativeAd
import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Handler
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout

/**
 * Waits for the exit sheet's native ad while the sheet shows, checking every 200 ms until
 * [deadline] (uptime millis): a loaded ad is shown in [container] and the placeholder pulse
 * stops; at the deadline the placeholder is hidden.
 */
class NativeAdPoller(
    private val dialog: Dialog,
    private val pulse: ObjectAnimator,
    private val deadline: Long,
    private val container: FrameLayout,
    private val handler: Handler,
) : Runnable {
    override fun run() {
        // A dismissed sheet ends the loop. Nothing is posted again, and the pulse is stopped so it
        // does not run on a view that is no longer shown.
        if (!dialog.isShowing) {
            pulse.cancel()
            return
        }
        val adManager = AdManager.instance
        val placement = AdPlacement.EXIT_NATIVE_AD_V71
        // Showing the ad also ends the loop, since this branch never posts again.
        if (adManager.isAdAvailable(placement)) {
            pulse.cancel()
            // Leaves the placeholder look: the container is made fully opaque and loses its
            // placeholder background before the ad view goes in.
            container.alpha = 1.0f
            container.background = null
            adManager.showNativeAd(placement, container)
            // Posted so the layout pass runs after showNativeAd has added its views.
            container.post { container.requestLayout() }
        } else if (SystemClock.uptimeMillis() < deadline) {
            // Uptime is the same clock as deadline. A deadline 3000 ms after the first run allows
            // about 15 checks.
            handler.postDelayed(this, 200L)
        } else {
            pulse.cancel()
            // GONE also gives up the container's space, so the sheet closes up around it.
            container.visibility = View.GONE
        }
    }
}
