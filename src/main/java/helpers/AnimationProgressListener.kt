package helpers

import android.animation.ValueAnimator
import android.util.Log

/** Logs the elapsed milliseconds of an ad's loading animation. */
class AnimationProgressListener : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Runs on every animation frame, so it logs often.
        Log.d("AdLogs-->", "loading ${animation.animatedValue} ms")
    }
}
