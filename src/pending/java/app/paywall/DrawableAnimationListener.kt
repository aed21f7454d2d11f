package app.paywall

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
            0 -> {
                val t = animation.animatedValue as Float
                // Once the animated value reaches 1, progress is set to -1 rather than
                // interpolated.
                val progress = if (t < 1f) (extra as PathInterpolator).getInterpolation(t) else -1f
                (target as ShimmerDrawable).progress = progress
                target.invalidateSelf()
            }
            else -> {
                val drawable = target as t4.e_2
                val cpr = extra as t4.p_2
                if (cpr.c(true) && cpr.m != 0 && drawable.isVisible) {
                    drawable.invalidateSelf()
                }
            }
        }
    }
}
