package update

import android.view.View
import app.callbacks2.LayoutAction
import app.ui.ViewTasks
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

/** Once a flexible update has downloaded, offers on [root] to restart into it. */
class AppUpdateListener(private val root: View) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        // Downloading, installed, failed and the other statuses are ignored; only a finished
        // download prompts.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // Runs as a LayoutAction posted on root rather than inside the Play callback.
            ViewTasks.post(root, LayoutAction(root, 4))
        }
    }
}
