/*
 * Asks Play for the app's update state and, when an update is available and the immediate type is
 * allowed, starts Play's immediate update flow through the given launcher. Otherwise it calls
 * onNotAvailable, and if the state request itself fails it calls onError.
 */
package update

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/** The splash's mandatory update: an available update opens Play's immediate flow on [launcher]. */
object UpdateChecker {
    fun check(
        activity: Activity,
        updateType: String,
        launcher: ActivityResultLauncher<IntentSenderRequest>,
        onNotAvailable: () -> Any?,
        onError: () -> Any?,
    ) {
        val manager = AppUpdateHelper.getUpdateManager(activity)
        // The manager is kept in AppUpdateHelper.updateManager before the request is made, so it
        // is set even when the request fails.
        AppUpdateHelper.updateManager = manager
        manager.appUpdateInfo
            .addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    manager.startUpdateFlowForResult(info, launcher, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
                } else {
                    // Also reached when an update is available but the immediate type is not
                    // allowed.
                    onNotAvailable()
                }
            }
            .addOnFailureListener { onError() }
    }
}
