package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui

import ads.manager.goOnline
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization.PaywallHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** J1: the launcher starts the splash on the app's own Application, and its steps end on Home. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherOpensTheSplashWhoseStepsEndOnHome() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AppDelegate)
        // Online, so the splash runs its remote config, consent and ad steps instead of going
        // straight to Home.
        goOnline(app)
        val first = launchToHome(app)

        assertEquals(HomeActivity::class.java.name, first.home.component!!.className)
        assertTrue(first.home.getBooleanExtra("from_splash", false))
        assertTrue(first.splash.get().isFinishing)
        // A fresh install's paywall is the onboarding one; the next launch's is the splash one.
        assertEquals(listOf("ONBOARDING"), first.paywallTypes)
        assertEquals(listOf("SPLASH"), launchToHome(app).paywallTypes)
    }
}

/** A launch from the launcher: its splash, the intent it ended with, the paywall types it opened. */
internal class Launch(val splash: ActivityController<SplashActivity>, val home: Intent, val paywallTypes: List<String?>)

/**
 * Starts the launcher activity and runs the main looper until the splash opens its next screen.
 * Consent is not required, no ad fills and billing answers unpaid: the remote config, the ads-ready
 * step and the splash timer run on the main looper; an onboarding screen the splash opens for a
 * result (the paywall) is closed without a purchase.
 */
internal fun launchToHome(app: Application): Launch {
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val controller = Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
    val screen = shadowOf(controller.get())
    val paywallTypes = ArrayList<String?>()
    for (second in 0 until 60) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val forResult = screen.peekNextStartedActivityForResult()
        if (forResult != null && forResult.intent.component?.className != HomeActivity::class.java.name) {
            if (forResult.intent.component?.className == PaywallHostActivity::class.java.name) {
                paywallTypes += forResult.intent.getStringExtra("paywall_type")
            }
            screen.nextStartedActivityForResult
            screen.nextStartedActivity
            screen.receiveResult(forResult.intent, Activity.RESULT_CANCELED, null)
            // Back from the onboarding screen, the splash resumes and goes on.
            controller.pause().resume()
            continue
        }
        val opened = screen.nextStartedActivity
        if (opened != null) return Launch(controller, opened, paywallTypes)
    }
    throw AssertionError("The splash opened no screen")
}
