package app.callbacks

import viewanim.ViewAnimationListener

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import androidx.appcompat.widget.ActionBarOverlayLayout

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.SplashActivity

import ads.AdPlacement
import analytics.EventValue
import drawables.AnimatedIconDrawable
import effects.AnimationEndHandler
import app.config.ViewUtils as Logger
import progress.ColorCycleAnimator
import progress.DrawableCallback
import sheets.SlideController
import transitions.TransitionRunner

/**
 * Dispatches animator callbacks by kind; any kind not listed for a callback falls back to the
 * default adapter behaviour.
 */
class AnimatorEventListener(
    val target: Any,
    val kind: Int,
) : AnimatorListenerAdapter() {

    constructor(listener: ViewAnimationListener, view: View) : this(listener, 3)

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            3 -> (target as ViewAnimationListener).onCancel()
            9 -> {
                val owner = target as ActionBarOverlayLayout
                owner.w = null
                owner.j = false
            }

            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val owner = target as DropdownIconDelegate
                owner.refreshIconState()
                owner.fadeInAnimator.start()
            }

            1 -> {
                super.onAnimationEnd(animation)
                val activity = target as SplashActivity
                Logger.logDebug("onAnimationEnd triggered - isDestroyed: ${activity.isDestroyed}, isAdShown: ${activity.interstitialDone}, isAdLoaded: ${activity.interstitialLoaded}, isShowingAd: ${activity.isBusy}, isValueAnimatorDone: ${activity.splashFinished}")
                // Does nothing if the activity is gone; waits for the ad callback when an ad is
                // already showing or shown.
                if (activity.isDestroyed || activity.isFinishing) {
                    return
                }
                if (activity.interstitialDone || activity.isBusy) {
                    Logger.logTagged("Ad shown/showing - waiting for ad callback", "Splash")
                    return
                }
                if (activity.interstitialLoaded && activity.isStarted()) {
                    Logger.logTagged("Animation ended, ad loaded but not shown - showing ad", "Splash")
                    activity.done()
                    activity.showSplashInterAd(activity.adPlacement)
                } else {
                    Logger.logTagged("Animation ended, no splash ad to show - calling callActivity()", "Splash")
                    activity.done()
                    // A skipped-ad event is logged only when splash ads are enabled but none was
                    // loaded in time.
                    if (activity.isStarted()) {
                        activity.adPlacement.trackEvent(EventValue.AD_SKIPPED, "timer_end_not_loaded")
                    }
                    activity.callActivity("timer_end")
                }
            }

            2 -> {
                super.onAnimationEnd(animation)
                (target as AnimationEndHandler).onEnd.invoke()
            }

            3 -> (target as ViewAnimationListener).onEnd()
            4 -> {
                val owner = target as TransitionRunner
                owner.finish()
                // Removed so that reusing the animator does not call finish again.
                animation.removeListener(this)
            }

            5 -> {
                val owner = target as AnimatedIconDrawable
                // Iterates over a copy so a callback can add or remove callbacks without breaking
                // the loop.
                ArrayList(owner.callbacks).forEach { (it as DrawableCallback).onEnd(owner) }
            }

            6 -> (target as HideBottomViewOnScrollBehavior<*>).k = null
            7 -> (target as HideViewOnScrollBehavior<*>).k = null
            8 -> {
                val owner = target as BottomSheetBehavior<*>
                owner.I(BottomSheetBehavior.STATE_HIDDEN)
                val reference = owner.W
                // Layout is requested only while the weakly held view still exists.
                if (reference != null && reference.get() != null) {
                    (owner.W.get() as View).requestLayout()
                }
            }

            9 -> {
                val owner = target as ActionBarOverlayLayout
                owner.w = null
                owner.j = false
            }

            10 -> {
                val owner = target as SlideController
                owner.view.translationY = 0F
                owner.applyOffset(0F)
            }

            12 -> {
                val owner = target as SideSheetBehavior<*>
                owner.w(SideSheetBehavior.STATE_HIDDEN)
                val reference = owner.p
                if (reference != null && reference.get() != null) {
                    (owner.p.get() as View).requestLayout()
                }
            }

            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            11 -> {
                super.onAnimationRepeat(animation)
                val owner = target as ColorCycleAnimator
                // Wraps around, e.g. index 2 with 3 colors becomes 0; an empty color list would
                // divide by zero.
                owner.colorIndex = (owner.colorIndex + 1) % owner.spec.indicatorColors.size
                owner.colorsDirty = true
            }

            else -> super.onAnimationRepeat(animation)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            3 -> (target as ViewAnimationListener).onStart()
            5 -> {
                val owner = target as AnimatedIconDrawable
                ArrayList(owner.callbacks).forEach { (it as DrawableCallback).onStart(owner) }
            }

            else -> super.onAnimationStart(animation)
        }
    }
}
