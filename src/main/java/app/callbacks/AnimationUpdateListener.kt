/*
 * Reacts to each frame of a value animator by kind: it either advances the splash screen, showing
 * its interstitial ad as soon as one is loaded, or drives a rating bar from an integer animation.
 */
package app.callbacks

import android.animation.ValueAnimator

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.SplashActivity
import com.willy.ratingbar.BaseRatingBar

import app.config.ViewUtils as Logger

class AnimationUpdateListener(
    val target: Any,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            1 -> {
                val progress = animation.animatedValue as Float
                val activity = target as SplashActivity
                if (!activity.splashFinished) {
                    Logger.logDebug("Splash progress: $progress%")
                }
                // Acts only once the ad is loaded, not yet shown or showing, and the splash is
                // unfinished; done() runs first, then the ad is shown if the activity is started,
                // otherwise callActivity("ready") moves on.
                if (!activity.isDestroyed && !activity.isFinishing && !activity.interstitialDone && !activity.isBusy &&
                    activity.interstitialLoaded && !activity.splashFinished
                ) {
                    Logger.logTagged("Ready to showSplashInterAd() from update listener", "Splash")
                    activity.done()
                    if (activity.isStarted()) {
                        activity.showSplashInterAd(activity.adPlacement)
                    } else {
                        activity.callActivity("ready")
                    }
                }
            }

            3 -> (target as BaseRatingBar).rating = (animation.animatedValue as Int).toFloat()
        }
    }
}
