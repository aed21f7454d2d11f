/*
 * On each animation tick, finds the latest marker the hero's current frame has reached and pushes
 * its total to the counter view, but only when it differs from the last total held in the shared
 * IntRef.
 */
package app.paywall

import android.animation.ValueAnimator
import android.widget.TextView
import kotlin.jvm.internal.Ref

class FrameCounterUpdater(
    val markers: ArrayList<Pair<Float, Int>>,
    val lastValue: Ref.IntRef,
    val counterView: TextView,
    val heroLottie: com.airbnb.lottie.LottieAnimationView,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val frame = heroLottie.frame.toFloat()
        // Walk markers backwards; first whose start <= frame wins.
        val token = markers.lastOrNull { frame >= it.first } ?: return
        // For example, with markers (0f,10) and (30f,20), frame 45 picks 20; a frame below every
        // start returns early above.
        val total = token.second
        // Skipping repeats stops the text being reset on every frame between markers.
        if (total != lastValue.element) {
            lastValue.element = total
            counterView.setText(total)
        }
    }
}
