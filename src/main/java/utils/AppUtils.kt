package utils

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.view.WindowCompat
import logging.AnalyticsLogger

/** Window set-up and plain named events for the paywall screen. */
object AppUtils {
    /** Draws the screen behind the system bars; [lightBars] asks for dark bar icons. */
    fun setupWindow(activity: Activity, root: View, lightBars: Boolean) {
        // The content then draws under the system bars, so the layout has to pad itself for their
        // insets.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        val controller = WindowCompat.getInsetsController(activity.window, root)
        // True gives dark icons for a light background; false gives light icons.
        controller.isAppearanceLightStatusBars = lightBars
        controller.isAppearanceLightNavigationBars = lightBars
    }

    /**
     * The name is logged as given, with no prefix or check.
     */
    fun logEventName(context: Context, name: String) = AnalyticsLogger.logEvent(context, name)
}
