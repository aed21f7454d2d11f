/*
 * Sets whether a window's status bar draws dark icons and leaves the other appearance bits as they
 * are. The base class edits the decor view's system UI visibility flags, and from API 30 the
 * override writes through the window's insets controller.
 */
package windowinsets

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi
import windowhelper.WindowInsetsHelper

/**
 * Status bar icon colour for a window, one class per platform level as Home picks them: dark icons
 * (a light status bar) on or off.
 */
open class EdgeToEdgeBase(val window: Window, val insetsHelper: WindowInsetsHelper) {
    @Suppress("DEPRECATION")
    open fun setLightStatusBars(light: Boolean) {
        val decorView = window.decorView
        val flags = decorView.systemUiVisibility
        // The or sets the one light-status-bar flag and the and with its inverse clears it; all
        // other flags are kept.
        decorView.systemUiVisibility = if (light) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

open class EdgeToEdgeApi26(window: Window, insetsHelper: WindowInsetsHelper) : EdgeToEdgeBase(window, insetsHelper)

@RequiresApi(Build.VERSION_CODES.R)
open class EdgeToEdgeApi30(window: Window, insetsHelper: WindowInsetsHelper) : EdgeToEdgeBase(window, insetsHelper) {
    override fun setLightStatusBars(light: Boolean) {
        val appearance = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        // The mask limits the change to the light-status-bar bit. When the window has no insets
        // controller, nothing changes.
        window.insetsController?.setSystemBarsAppearance(if (light) appearance else 0, appearance)
    }
}

@RequiresApi(Build.VERSION_CODES.VANILLA_ICE_CREAM)
class EdgeToEdgeApi35(window: Window, insetsHelper: WindowInsetsHelper) : EdgeToEdgeApi30(window, insetsHelper)
