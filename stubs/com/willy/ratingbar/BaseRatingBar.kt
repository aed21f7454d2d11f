// Stand-in for SimpleRatingBar's BaseRatingBar (com.willy.ratingbar), which the registry refuses.
// A small working view: a row of numStars star glyphs, as many filled as the rating. A touch sets
// the rating to the star under the finger and tells the listener it came from the user; a rating
// set from code tells it too, as not from the user. Only the members the app calls are here.
package com.willy.ratingbar

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import w7.a_2

open class BaseRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: a_2? = null
    private var current = 0f

    var numStars: Int = 5
        set(value) {
            field = value
            addStars()
        }

    var rating: Float
        get() = current
        set(value) = change(value, false)

    init {
        orientation = HORIZONTAL
        isClickable = true
        addStars()
    }

    fun setOnRatingChangeListener(listener: a_2?) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        if (event.action == MotionEvent.ACTION_UP) {
            // The star under the finger and all before it fill; a touch left of the first clears.
            var stars = 0
            for (i in 0 until childCount) {
                if (event.x >= getChildAt(i).left) stars = i + 1
            }
            change(stars.toFloat(), true)
            performClick()
        }
        return true
    }

    private fun change(value: Float, fromUser: Boolean) {
        current = value.coerceIn(0f, numStars.toFloat())
        paint()
        listener?.a(this, fromUser)
    }

    private fun addStars() {
        removeAllViews()
        repeat(numStars) {
            addView(TextView(context).apply {
                text = "\u2605"
                textSize = 28f
                setPadding(4, 0, 4, 0)
            })
        }
        paint()
    }

    private fun paint() {
        for (i in 0 until childCount) {
            // Gold for a filled star, grey for an empty one.
            (getChildAt(i) as TextView).setTextColor(if (i < current) 0xFFFFB300.toInt() else 0xFFBDBDBD.toInt())
        }
    }
}
