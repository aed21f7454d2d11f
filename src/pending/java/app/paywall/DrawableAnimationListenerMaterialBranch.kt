package app.paywall

// Moved aside from app/paywall/DrawableAnimationListener.kt, lines unchanged: its other mode,
// which only Material's progress indicator internals (t4.e_2, t4.p_2, not in the app) select.

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.view.animation.PathInterpolator

class DrawableAnimationListener(
    private val target: Drawable,
    private val extra: Any,
    private val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Mode 0 needs a ShimmerDrawable and a PathInterpolator. Any other mode needs t4.e_2 and
        // t4.p_2. A mismatched pairing throws ClassCastException.
        when (mode) {
            else -> {
                val drawable = target as t4.e_2
                val cpr = extra as t4.p_2
                // cpr.c(true) always runs first. m and visibility are checked only when it returns
                // true, and any false skips the invalidate for this frame.
                if (cpr.c(true) && cpr.m != 0 && drawable.isVisible) {
                    drawable.invalidateSelf()
                }
            }
        }
    }
}
