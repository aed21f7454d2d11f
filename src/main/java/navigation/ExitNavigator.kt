package navigation

import android.app.Activity

/**
 * Leaves a screen of the splash flow that has no caller to return to and no interstitial to show
 * on the way out: [next] opens the following screen (Home) and finishes [activity].
 */
object ExitNavigator {
    fun exit(activity: Activity, next: () -> Any?) {
        // This is skipped once the activity is finishing, so Home is not opened twice.
        if (!activity.isFinishing) next()
    }
}
