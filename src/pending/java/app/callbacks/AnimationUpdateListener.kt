package app.callbacks

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.SplashActivity
import com.willy.ratingbar.BaseRatingBar

import anim.AnimatedDrawable
import anim.AsyncMode
import app.core.AdLoadCallback
import app.config.ViewUtils as Logger
import progress.IndicatorAnimator
import views.AnchorHolder

/**
 * Dispatches animator updates by kind; target must match the type that kind casts to.
 */
class AnimationUpdateListener(
    val target: Any,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * The view argument is not kept; this always builds kind 2.
     */
    constructor(adLoadCallback: AdLoadCallback, view: View) : this(adLoadCallback, 2)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val owner = target as DropdownIconDelegate
                owner.iconView.alpha = animation.animatedValue as Float
            }

            1 -> {
                val progress = animation.animatedValue as Float
                val activity = target as SplashActivity
                if (!activity.splashFinished) {
                    Logger.logDebug("Splash progress: $progress%")
                }
                // Shows the ad or moves on only once: when the ad has loaded, the screen is alive,
                // no ad is showing or shown, and the progress animation has not finished.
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

            2 -> (((target as AdLoadCallback).holder as AnchorHolder).anchorView.parent as View).invalidate()
            3 -> (target as BaseRatingBar).rating = (animation.animatedValue as Int).toFloat()
            4 -> com.mbridge.msdk.config.component.animation.b_2.b(target as GradientDrawable, animation)
            5 -> com.mbridge.msdk.config.component.animation.b_2.e(target as TextView, animation)
            6 -> com.mbridge.msdk.config.component.animation.b_2.d(target as ImageView, animation)
            7 -> com.mbridge.msdk.config.component.animation.b_2.c(target as View, animation)
            8 -> {
                val owner = target as IndicatorAnimator
                owner.state.fraction = owner.interpolator.getInterpolation(owner.animator.animatedFraction)
            }

            else -> {
                val drawable = target as AnimatedDrawable
                // When async mode is unset it counts as AUTOMATIC, so only ENABLED invalidates;
                // the other modes push the progress straight to the layer.
                if ((drawable.asyncMode ?: AsyncMode.AUTOMATIC) == AsyncMode.ENABLED) {
                    drawable.invalidateSelf()
                } else {
                    drawable.layer?.setProgress(drawable.animator.currentValue())
                }
            }
        }
    }
}
