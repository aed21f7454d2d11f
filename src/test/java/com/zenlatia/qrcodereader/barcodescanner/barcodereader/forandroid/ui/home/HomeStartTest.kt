/*
 * Drives Home under Robolectric through two start-up paths: the "what's new" bottom sheet built
 * from a remote config value once an update is available, and the notification permission prompt,
 * which depends on the camera grant and on a session count kept in TinyDB. Each test builds
 * HomeActivity and idles the main looper so posted work runs. It then reads the outcome from the
 * latest dialog, the shadow's last permission request, TinyDB and the HomeNavigation flag. The
 * second test needs its two session counts in order: the first start only records the session, and
 * the resumed start asks.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.config.AdConfig2
import app.home.HomeActions
import app.home.HomeNavigation
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.shared.utils.TinyDB
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J23 and J25: Home's "what's new" sheet and its notification permission prompt. */
@RunWith(RobolectricTestRunner::class)
class HomeStartTest {
    /**
     * The Robolectric application; TinyDB writes and permission grants made through it reach the
     * activity under test.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun anAvailableUpdateShowsWhatIsNewFromTheRemoteConfig() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        // After the app has set its own defaults, the remote value arrives.
        for (i in 0 until 100) if (!AdConfig2.initialized) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        // Set only after the loop above has waited up to 100 × 20 ms (about 2 s) for
        // AdConfig2.initialized, so the app's own defaults cannot overwrite this JSON; its
        // versionName "v2.3" is expected back in the title as "2.3".
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(
            "in_app_update_content" to """{"versionName":"v2.3","whatsNew":{"en":["Faster scans","Dark mode"]}}"""
        ))

        // Run by the update check when Play reports an available update.
        HomeActions(home, 7).invoke()
        // Idles so the sheet's posted show has run before ShadowDialog is read.
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals("What's new in 2.3", sheet.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("Faster scans", sheet.findViewById<TextView>(R.id.tv_msg_1)!!.text.toString())
        assertEquals("Dark mode", sheet.findViewById<TextView>(R.id.tv_msg_2)!!.text.toString())
        // Only two "en" lines are given, so the third message row is expected to be hidden.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.ll_msg_3)!!.visibility)
        controller.destroy()
    }

    @Test
    fun notificationsAreAskedForInALaterSessionOnlyOnceTheCameraIsAllowed() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Session 5 with the camera already granted is the first eligible start.
        TinyDB.getInstance(app).putInt("app_session_count", 5)
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The first eligible start only records the session it was seen in.
        assertNull(shadowOf(controller.get()).lastRequestedPermission)

        // Raising the count to 6 before pause and resume makes the resumed start a later session,
        // which is when the prompt is expected.
        TinyDB.getInstance(app).putInt("app_session_count", 6)
        controller.pause().resume()
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(controller.get()).lastRequestedPermission.requestedPermissions)
        // Exactly one ask is counted.
        assertEquals(1, TinyDB.getInstance(app).getInt("notification_permission_ask_count", 0))
        assertEquals(true, HomeNavigation.notificationPermissionAsked)
        controller.destroy()
    }
}
