package app.ads4

import ads.manager.AdManager
import ads.manager.goOnline
import ads_mobile_sdk.StandInLoad
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.TextView
import app.ads2.AdController
import app.ads2.AdEventCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import org.junit.Assert.assertFalse
import org.robolectric.android.controller.ActivityController
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import app.ads.dispatch.AdCallbackDispatcher
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.createProviders
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.launchToHome
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.welcomeback.WelcomeBackActivity
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WelcomeBackWatchTest {

    @Test
    fun startedActivityIsTheWelcomeBackTargetUntilItIsDestroyed() {
        val watcher = AdActivityWatcher(0)
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(watcher)
        try {
            val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
            assertSame(controller.get(), WelcomeBackAdManager.currentActivityRef?.get())
            controller.destroy()
            assertNull(WelcomeBackAdManager.currentActivityRef)
        } finally {
            RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(watcher)
        }
    }

    @Test
    fun dimOverlayIsTakenOffOnlyByTheFirstRun() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val decor = activity.window.decorView as ViewGroup
        val dim = View(activity)
        decor.addView(dim)
        val adShown = Ref.BooleanRef()
        val safetyNet = AdCallbackDispatcher(adShown, decor, dim, 9)

        safetyNet.invoke()
        assertTrue(adShown.element)
        assertEquals(-1, decor.indexOfChild(dim))

        // A later run (the other path ending the ad) leaves the views alone.
        decor.addView(dim)
        safetyNet.invoke()
        assertTrue(decor.indexOfChild(dim) >= 0)
    }

    /** The launcher's start to Home, online and with the manifest's startup provider, as on a device. */
    private fun launchHome(app: Application): ActivityController<HomeActivity> {
        goOnline(app)
        // The manifest's startup provider moves the process lifecycle, as on a device.
        createProviders(app)
        // The first foregrounding is the splash's: the launch goes on to Home with no welcome back.
        val launch = launchToHome(app)
        assertEquals(HomeActivity::class.java.name, launch.home.component!!.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, launch.home).setup()
        launch.splash.pause().stop().destroy()
        return home
    }

    /** Home goes to the background and comes back: the welcome-back screen it opens. */
    private fun comeBack(app: Application, home: ActivityController<HomeActivity>): Intent {
        home.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        home.restart().resume()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(WelcomeBackActivity::class.java.name, opened?.component?.className)
        return opened
    }

    /** The process goes back to the background, so that later tests' observers are not started. */
    private fun leave(home: ActivityController<HomeActivity>) {
        home.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    @Config(application = AppDelegate::class)
    fun returnToTheAppFromHomeOpensWelcomeBackEachTimeButNotOverTheSplash() {
        val app = RuntimeEnvironment.getApplication()
        val home = launchHome(app)
        repeat(2) {
            val opened = comeBack(app, home)
            // No ad fills: the screen shows the app's name while it waits for the ad, closes, and the next return may show it again.
            val welcome = Robolectric.buildActivity(WelcomeBackActivity::class.java, opened).setup()
            val screen = welcome.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
            assertEquals(app.getString(R.string.app_name), (screen.getChildAt(1) as TextView).text.toString())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
            assertTrue(welcome.get().isFinishing)
            welcome.pause().stop().destroy()
        }
        leave(home)
    }

    /** An app-open ad that fills on the return shows on that return for as long as it is watched; welcome back closes when it is dismissed. */
    @Test
    @Config(application = AppDelegate::class)
    fun anAppOpenAdFilledOnTheReturnShowsAndItsDismissalClosesWelcomeBack() {
        val app = RuntimeEnvironment.getApplication()
        val home = launchHome(app)
        val opened = comeBack(app, home)
        var shownOn: Activity? = null
        var events: AdEventCallback? = null
        StandInLoad.fillNext(object : AdController {
            override fun setAdEventCallback(adEventCallback: AdEventCallback) { events = adEventCallback }
            override fun show(activity: Activity) { shownOn = activity }
        })
        val welcome = Robolectric.buildActivity(WelcomeBackActivity::class.java, opened).setup()
        repeat(30) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertSame(welcome.get(), shownOn)
        FirebaseAnalytics.events.clear()
        events!!.onAdImpression()
        // Watched past the screen's 3 s fallback, the ad stays over the screen until it is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertFalse(welcome.get().isFinishing)
        // A second show while the ad is on screen is denied and keeps this show's callbacks.
        AdManager.appOpenAds.values.single { it.showInProgress }.show(welcome.get(), null, null, null, null, null, null)

        events!!.onAdDismissed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(welcome.get().isFinishing)
        val element = WelcomeBackAdManager.placement.name.lowercase()
        assertEquals(listOf("shown", "ad_impression", "ad_closed"), FirebaseAnalytics.events.filter { it.params?.getString("element") == element }.map { it.params!!.getString("status") })
        welcome.pause().stop().destroy()
        leave(home)
    }
}
