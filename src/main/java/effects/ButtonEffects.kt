package effects

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Touch feedback of the app's call-to-action buttons. */
object ButtonEffects {
    /** The button shrinks a little while pressed and springs back when let go. */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun addPressEffect(view: View) {
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start()
                // CANCEL too, so a press dragged off or intercepted still springs back.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
            }
            // Returning false lets the view handle the touch, so its click listener still fires.
            false
        }
    }
}
