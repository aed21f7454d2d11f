/*
 * Moves the loading label and progress bar up just enough to clear the native ad container's top
 * edge, or back to their laid-out place when no lift is needed.
 */
package app.splash

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.SplashActivity

/**
 * Lifts the loading row so it stays above the native ad container while
 * that container is visible.
 */
class LoadingLayoutListener(val activity: SplashActivity, val extraOffset: Float) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val splash = activity
        val labelBottom = if ((splash.binding().tvLoading as TextView).visibility == View.VISIBLE) {
            (splash.binding().tvLoading as TextView).bottom
        } else {
            (splash.binding().loadingProgress as LinearProgressIndicator).bottom
        }
        val adBottom = if ((splash.binding().nativeAdSplash as FrameLayout).visibility == View.VISIBLE) {
            // Uses layout bottoms, which ignore translationY, so repeated layout passes recompute
            // the same lift rather than stacking it; e.g. labelBottom 900, extraOffset 16 and ad
            // top 880 give 36.
            labelBottom + extraOffset - (splash.binding().nativeAdSplash as FrameLayout).top
        } else {
            0f
        }
        // A negative overlap means the row already sits above the ad, so it is clamped to zero and
        // the row moves up by the overlap only when there is one.
        val lift = -(if (adBottom < 0f) 0f else adBottom)
        (splash.binding().loadingProgress as LinearProgressIndicator).translationY = lift
        (splash.binding().tvLoading as TextView).translationY = lift
    }
}
