package launcher

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/** The update flow's result, which Home does not read: the update manager reports its progress. */
class UnusedLauncherCallback(private val kind: Int) : ActivityResultCallback<ActivityResult> {
    /**
     * The result is ignored for every kind and result code.
     */
    override fun onActivityResult(result: ActivityResult) {}
}
