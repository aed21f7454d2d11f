/*
 * Scales the touched view evenly with pinch gestures, using one running scale that is clamped to
 * 1–5 and carries over from one gesture to the next.
 */
package zoom

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

/** Pinch to zoom a view (the image being scanned) between its own size and five times it. */
class TouchZoomListener : View.OnTouchListener {
    private var detector: ScaleGestureDetector? = null
    private var scale = 1f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Created on the first touch and bound to that view, so one listener serves a single view.
        val gestures = detector ?: ScaleGestureDetector(view.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(d: ScaleGestureDetector): Boolean {
                // For example, 4.5 × 1.2 = 5.4 is clamped to 5.
                scale = (scale * d.scaleFactor).coerceIn(1f, 5f)
                view.scaleX = scale
                view.scaleY = scale
                return true
            }
        }).also { detector = it }
        gestures.onTouchEvent(event)
        return true
    }
}
