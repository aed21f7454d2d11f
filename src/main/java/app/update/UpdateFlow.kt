package app.update

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import update.AppUpdateHelper

/** An update's options: its type (0 flexible, 1 immediate) and whether asset packs may go. */
class UpdateRequest(private val type: Int, private val allowDeletion: Boolean) : AppUpdateOptions() {
    /**
     * Play reads the type from here. The number is passed on unchecked, so it must be one of
     * AppUpdateType's values.
     */
    override fun appUpdateType(): Int = type
    override fun allowAssetPackDeletion(): Boolean = allowDeletion
}

/** Starts Play's update flow through Home's update manager; its result comes to [launcher]. */
object UpdateFlow {
    fun start(info: AppUpdateInfo, launcher: ActivityResultLauncher<IntentSenderRequest>, request: UpdateRequest) {
        // When the helper has no update manager, nothing starts and the launcher never receives a
        // result.
        AppUpdateHelper.updateManager?.startUpdateFlowForResult(info, launcher, request)
    }
}
