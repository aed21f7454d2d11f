/*
 * Handles touches by kind: protecting a focused text field's scrolling from its parent, cancelling
 * an animator on touch, or running a callback when a field's end drawable is tapped.
 */
package app.callbacks

import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

class TouchListener(
    val target: Any,
    val kind: Int,
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            1 -> {
                val editText = target as EditText
                if (!editText.hasFocus()) {
                    return false
                }
                // While the field has focus the parent may not intercept, so the field scrolls
                // itself; an ACTION_SCROLL releases the parent and is consumed, while other events
                // return false so the EditText still handles them.
                view.parent.requestDisallowInterceptTouchEvent(true)
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                    return true
                }
                return false
            }

            2 -> {
                (target as ObjectAnimator).cancel()
                return false
            }

            3 -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    val owner = view as EditText
                    val rtl = owner.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
                    val rightLeft = if (rtl) {
                        owner.left
                    } else {
                        owner.right
                    }
                    // The end drawable counts as hit when rawX lies within compoundPaddingEnd of
                    // the trailing edge: in LTR with right = 1000 and padding 80, taps at x ≥ 920
                    // invoke the target, which must be a () -> Unit.
                    if (if (rtl) event.rawX <= rightLeft + owner.compoundPaddingEnd else event.rawX >= rightLeft - owner.compoundPaddingEnd) {
                        @Suppress("UNCHECKED_CAST")
                        val action = target as () -> Unit
                        action.invoke()
                        return true
                    }
                }
                return false
            }

            else -> return false
        }
    }
}
