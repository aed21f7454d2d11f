package app.callbacks

// Moved aside, lines unchanged, from app/callbacks/AnimationUpdateListener.kt: its imports, the
// (callback, view) constructor and kinds 0, 2, 4 to 8 and the default, which nothing of the app
// selects (it selects 1, the splash progress): Mintegral SDK calls and copies of Material,
// progress-indicator and Lottie internals whose classes no file here holds.
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import anim.AnimatedDrawable
import anim.AsyncMode
import app.core.AdLoadCallback
import progress.IndicatorAnimator
import views.AnchorHolder

    /**
     * The view argument is not kept; this always builds kind 2.
     */
    constructor(adLoadCallback: AdLoadCallback, view: View) : this(adLoadCallback, 2)

            0 -> {
                val owner = target as DropdownIconDelegate
                // animatedValue must be a Float; an animator built with int or object values makes
                // this cast throw.
                owner.iconView.alpha = animation.animatedValue as Float
            }

            /**
             * This invalidates the anchor's parent, not the anchor; a parent that is not a View
             * fails the cast.
             */
            2 -> (((target as AdLoadCallback).holder as AnchorHolder).anchorView.parent as View).invalidate()
            /**
             * Kinds 4 to 7 pass the target and the animation on unchanged; each cast picks the
             * target type its helper takes.
             */
            4 -> com.mbridge.msdk.config.component.animation.b_2.b(target as GradientDrawable, animation)
            5 -> com.mbridge.msdk.config.component.animation.b_2.e(target as TextView, animation)
            6 -> com.mbridge.msdk.config.component.animation.b_2.d(target as ImageView, animation)
            7 -> com.mbridge.msdk.config.component.animation.b_2.c(target as View, animation)
            8 -> {
                val owner = target as IndicatorAnimator
                // The raw animated fraction goes through the interpolator before it is stored in
                // the state.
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
