package pager

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/** A pager's scroller that takes a fixed time for every page change it animates. */
class PagerScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {
    private val pageDuration = 400

    /**
     * The requested duration is ignored, so every animated change, near or far, takes 400 ms.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, pageDuration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, pageDuration)
    }
}
