/*
 * Starts an endless pulse that scales width to 1.05 and height to 1.1 over 550 ms and back, after
 * turning off clipping on all ancestors. PulseAttachListener then cancels it on detach and
 * restarts it on reattach.
 */
package app.paywall

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.ViewGroup

// ---------------------------------------------------------------------------
// Pulse animation (View extension)
// ---------------------------------------------------------------------------

fun View.startPulse() {
    var parent = parent
    while (parent is ViewGroup) {
        parent.clipChildren = false
        parent.clipToPadding = false
        parent = parent.parent
    }
    val animator = ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.05f),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f),
    ).apply {
        duration = 550
        repeatCount = ObjectAnimator.INFINITE
        repeatMode  = ObjectAnimator.REVERSE
        start()
    }
    // Each call adds another animator and listener.
    addOnAttachStateChangeListener(PulseAttachListener(animator, this))
}
