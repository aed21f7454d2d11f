package update

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener

/** Home's Play in-app update manager and the install listener registered on it. */
object AppUpdateHelper {
    /**
     * Set by UpdateChecker.check; null until a check has run.
     */
    var updateManager: AppUpdateManager? = null
    var installListener: InstallStateUpdatedListener? = null

    /**
     * Makes a new manager on every call. Code that needs the same one later reads updateManager.
     */
    fun getUpdateManager(context: Context): AppUpdateManager = AppUpdateManagerFactory.create(context)

    /** Takes the install listener off the manager, so a closed Home is not told of installs. */
    fun unregisterListener() {
        // Does nothing when either value is null. Clearing the listener makes a second call a
        // no-op.
        installListener?.let { updateManager?.unregisterListener(it) }
        installListener = null
    }
}
