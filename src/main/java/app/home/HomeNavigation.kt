/*
 * Keeps process-wide mutable flags for the home screen in one object, and launches the home
 * activity so that an existing instance in the task is brought to the front with the activities
 * above it cleared, instead of a new copy being stacked.
 */
package app.home

import android.content.Context
import android.content.Intent
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import java.util.concurrent.atomic.AtomicBoolean

/* Navigation & flags */
object HomeNavigation {
    var scanTabLogged = false
    var createTabLogged = false
    var firstLaunch = true
    var adReloadPending = false

    val launchGuard = AtomicBoolean(false)

    /**
     * The page listener sets each of these the first time its tab is selected, so that tab's start
     * event and screen-shown event are sent once per process.
     */
    var scanFlagLogged = false
    var createFlagLogged = false
    var historyFlagLogged = false
    var settingsFlagLogged = false
    @JvmField var resumeHandled = false

    // Home's own once-per-process flags (HomeActivity names this object PlayStoreSignals).
    var homeOpened = false
    var notificationPermissionAsked = false
    var consentRequested = false
    var cameraStarted = false
    var firstTabLoaded = false
    var secondTabLoaded = false
    var thirdTabLoaded = false
    var fourthTabLoaded = false

    fun startHomeActivity(context: Context) {
        val intent = Intent(context, HomeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        context.startActivity(intent)
    }
}
