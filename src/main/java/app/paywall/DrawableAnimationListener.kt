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
        // Mode 0 needs a ShimmerDrawable and a PathInterpolator; a mismatched pairing throws
        // ClassCastException.
        when (mode) {
            0 -> {
                val t = animation.animatedValue as Float
                // Once the animated value reaches 1, progress is set to -1 rather than
                // interpolated.
                val progress = if (t < 1f) (extra as PathInterpolator).getInterpolation(t) else -1f
                (target as ShimmerDrawable).progress = progress
                target.invalidateSelf()
            }
            // The other mode, which only Material's progress indicator internals select, is in
            // DrawableAnimationListenerMaterialBranch.kt.
            else -> Unit
        }
    }
}
