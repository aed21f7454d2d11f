/*
 * Handles the end of the splash timer animation for kind 1, deciding whether to show the loaded
 * interstitial, wait for an ad already in progress, or leave the splash; every other kind and
 * every other animator event falls through to AnimatorListenerAdapter's empty defaults.
 */
package app.callbacks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.SplashActivity

import analytics.EventValue
import app.config.ViewUtils as Logger

class AnimatorEventListener(
    val target: Any,
    val kind: Int,
) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            1 -> {
                super.onAnimationEnd(animation)
                val activity = target as SplashActivity
                Logger.logDebug("onAnimationEnd triggered - isDestroyed: ${activity.isDestroyed}, isAdShown: ${activity.interstitialDone}, isAdLoaded: ${activity.interstitialLoaded}, isShowingAd: ${activity.isBusy}, isValueAnimatorDone: ${activity.splashFinished}")
                // Nothing happens once the activity is destroyed or finishing.
                if (activity.isDestroyed || activity.isFinishing) {
                    return
                }
                // Returns without navigating while an ad is shown or showing, leaving the next
                // step to the ad flow.
                if (activity.interstitialDone || activity.isBusy) {
                    Logger.logTagged("Ad shown/showing - waiting for ad callback", "Splash")
                    return
                }
                // This branch does not check splashFinished, so it runs whenever the ad is loaded,
                // not in progress, and the activity is started.
                if (activity.interstitialLoaded && activity.isStarted()) {
                    Logger.logTagged("Animation ended, ad loaded but not shown - showing ad", "Splash")
                    activity.done()
                    activity.showSplashInterAd(activity.adPlacement)
                } else {
                    Logger.logTagged("Animation ended, no splash ad to show - calling callActivity()", "Splash")
                    activity.done()
                    // AD_SKIPPED is tracked only when started; callActivity("timer_end") runs
                    // either way, including when the ad loaded but the activity was not started.
                    if (activity.isStarted()) {
                        activity.adPlacement.trackEvent(EventValue.AD_SKIPPED, "timer_end_not_loaded")
                    }
                    activity.callActivity("timer_end")
                }
            }

            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            else -> super.onAnimationRepeat(animation)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            else -> super.onAnimationStart(animation)
        }
    }
}
