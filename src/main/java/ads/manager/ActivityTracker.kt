/*
 * Tracks which activity the manager should treat as current, using Android activity lifecycle
 * callbacks: creation, resume and (unless a show is running) start set it, and any destruction
 * clears it.
 */
package ads.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityTracker(
    private val manager: AppOpenAdManager
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        manager.currentActivity = activity
    }

    /**
     * Clears the dialog and current activity whichever activity is destroyed, even if it is not
     * the one stored.
     */
    override fun onActivityDestroyed(activity: Activity) {
        manager.dialog = null
        manager.currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        manager.currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        // During a show, a newly started activity does not take over; resume and creation still
        // replace it.
        if (!manager.showInProgress) {
            manager.currentActivity = activity
        }
    }

    override fun onActivityStopped(activity: Activity) {}
}
