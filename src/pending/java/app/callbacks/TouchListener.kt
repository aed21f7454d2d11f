package app.callbacks

import ads_mobile_sdk.lv2
import ads_mobile_sdk.r00

import android.animation.ObjectAnimator
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.vungle.ads.internal.r1_2

/**
 * Routes touches by kind; returning true consumes the event.
 */
class TouchListener(
    val target: Any,
    val kind: Int,
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val owner = target as DropdownIconDelegate
                if (event.action == MotionEvent.ACTION_UP) {
                    val elapsed = SystemClock.uptimeMillis() - owner.popupActivatedAt
                    // A tap more than 300 ms after the popup was last activated, or with a
                    // negative gap, clears the dirty flag before toggling.
                    if (!(elapsed in 0..300)) {
                        owner.popupDirty = false
                    }
                    owner.toggleDropdown()
                    owner.popupDirty = true
                    owner.popupActivatedAt = SystemClock.uptimeMillis()
                }
                return false
            }

            1 -> {
                val editText = target as EditText
                if (!editText.hasFocus()) {
                    return false
                }
                // While focused, the parent must not steal the gesture; a scroll action gives
                // interception back and consumes the event.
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
                    // The end edge is left in RTL and right otherwise; a release within the end
                    // compound padding counts as a tap on the end icon.
                    val rightLeft = if (owner.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        owner.left
                    } else {
                        owner.right
                    }
                    if (event.rawX >= rightLeft - owner.compoundPaddingEnd) {
                        @Suppress("UNCHECKED_CAST")
                        val action = target as () -> Unit
                        action.invoke()
                        return true
                    }
                }
                return false
            }

            4 -> return r00.a(target as lv2, view, event)
            5 -> return AndroidWebViewContainer.a(target as AndroidWebViewContainer, view, event)
            6 -> return r1_2.a(target as r1_2, view, event)
            else -> return com.vungle.ads.internal.ui.view.k.a(target as com.vungle.ads.internal.ui.view.k, view, event)
        }
    }
}
