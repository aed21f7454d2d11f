package listeners

import android.animation.Animator
import android.view.View

/** Ties an endless animator to a view: [kind] 1 cancels it once the view leaves the window. */
class NameExpression(val animator: Animator, val kind: Int) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        // Other kinds leave the animator running after detach; reattaching does nothing.
        if (kind == 1) animator.cancel()
    }
}
