package com.calnotec.inapp.sdk.ui.util

import android.app.Activity
import androidx.annotation.Keep
import com.calnotec.inapp.sdk.domain.entity.MonetizationComponent

/**
 * Manages a queue of floating views.
 */
@Keep
interface FloatingManager {

    /**
     * Enqueue a floating view for display.
     */
    fun enqueue(activity: Activity, floating: MonetizationComponent.FloatingView)

    /**
     * Dismiss the currently-showing floating view.
     */
    fun dismissCurrent()

    /**
     * Clear the queue.
     */
    fun clearQueue()

    /**
     * Returns the number of queued floating views.
     */
    fun queueDepth(): Int
}
