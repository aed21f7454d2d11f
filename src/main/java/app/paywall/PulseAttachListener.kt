/*
 * On attach, turns off clipping on every ancestor ViewGroup so the scaled view isn't cut off, then
 * starts the animator if not started; detaching cancels it.
 */
package app.paywall

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup

class PulseAttachListener(private val animator: ObjectAnimator, private val view: View) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        var parent = view.parent
        while (parent is ViewGroup) {
            parent.clipChildren = false
            parent.clipToPadding = false
            parent = parent.parent
        }
        if (!animator.isStarted) animator.start()
    }
    override fun onViewDetachedFromWindow(v: View) = animator.cancel()
}
