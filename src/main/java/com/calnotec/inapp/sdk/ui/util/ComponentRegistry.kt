package com.calnotec.inapp.sdk.ui.util

import android.app.Activity
import androidx.annotation.Keep
import com.calnotec.inapp.sdk.domain.entity.MonetizationComponent

/**
 * Decides whether a [MonetizationComponent] can be shown and shows it.
 */
@Keep
interface ComponentRegistry {

    /**
     * Returns true if the supplied component can be shown right now.
     */
    fun canShow(component: MonetizationComponent): Boolean

    /**
     * Shows the component on screen.
     *
     * @param activity The host Activity.
     * @param component The [MonetizationComponent] to render.
     */
    fun show(activity: Activity, component: MonetizationComponent)
}
