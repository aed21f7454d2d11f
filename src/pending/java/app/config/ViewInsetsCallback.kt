/*
 * Follows insets animations whose type mask includes bit 8. onPrepare raises the shared
 * imeAnimating flag and onEnd lowers it. Each progress frame, and the end of the animation, pass
 * insets to ViewUtils.applyImeOffset for the view.
 */
package app.config

import android.view.View
import app.insets.InsetsAnimationCallbackBase
import app.ui2.InsetsAnimation
import app.ui2.ViewInsetsHelper
import app.ui2.WindowInsetsCompat
import kotlin.jvm.internal.Ref

class ViewInsetsCallback(
    val imeAnimating: Ref.BooleanRef,
    val view: View
) : InsetsAnimationCallbackBase(2) {

    public override fun onEnd(animation: InsetsAnimation) {
        if ((animation.compat.getTypeMask() and 8) != 0) {
            this.imeAnimating.element = false
            // onEnd receives no insets, so the view's root insets are read instead; when they are
            // null, nothing is applied.
            val rootInsets: WindowInsetsCompat? = ViewInsetsHelper.rootInsets(this.view)
            if (rootInsets != null) ViewUtils.applyImeOffset(this.view, rootInsets)
        }
    }

    public override fun onPrepare(animation: InsetsAnimation) {
        if ((animation.compat.getTypeMask() and 8) != 0) this.imeAnimating.element = true
    }

    public override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: List<InsetsAnimation>
    ): WindowInsetsCompat {
        ViewUtils.applyImeOffset(this.view, insets)
        return insets
    }
}
