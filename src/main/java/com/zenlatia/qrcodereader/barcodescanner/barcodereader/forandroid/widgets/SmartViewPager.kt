/*
 * Pages through its own inflated child views. Construction swaps ViewPager's internal scroller for
 * a PagerScroller with a decelerating interpolator and then enables swiping. After inflation it
 * keeps every child page attached and installs a ChildPageAdapter over the children. Both touch
 * overrides check swipeEnabled, which isUserIntercept sets.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import androidx.annotation.Keep
import androidx.viewpager.widget.ViewPager
import pager.ChildPageAdapter
import pager.PagerScroller

/**
 * ViewPager that pages its own children, uses a custom scroller and can disable swiping
 */

@Keep
open class SmartViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(
    context, attrs
) {
    private var swipeEnabled = false
    var pageTitleCallBack: ((Int) -> CharSequence)? = null

    init {
        setMyScroller()
        swipeEnabled = true
    }

    private fun setMyScroller() {
        // If the field lookup or set throws, the trace is printed and ViewPager keeps its default
        // scroller.
        try {
            // Replaces ViewPager's private scroller via reflection
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true

            val scroller = PagerScroller(context, DecelerateInterpolator())
            mScroller.set(this, scroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isUserIntercept(boolean: Boolean) {
        swipeEnabled = boolean
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        //Set the children count
        val childCount = childCount
        // Keeps all other pages alive, e.g. 4 children give a limit of 3; ViewPager raises values
        // below 1 to 1.
        offscreenPageLimit = childCount - 1

        //Set the adapter
        adapter = ChildPageAdapter(childCount, this)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // When swiping is disabled this returns false, so the pager neither intercepts nor
        // consumes the gesture and children still receive it.
        return if (swipeEnabled) super.onInterceptTouchEvent(ev) else swipeEnabled
    }
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (swipeEnabled) super.onTouchEvent(ev) else swipeEnabled
    }
}
