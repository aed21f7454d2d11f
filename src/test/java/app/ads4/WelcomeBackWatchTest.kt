package app.ads4

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import app.ads.dispatch.AdCallbackDispatcher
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
import org.robolectric.annotation.Config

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
}
