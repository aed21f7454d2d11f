package ads

import ads.manager.AdConfigLoader
import ads.manager.AdManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.hm.admanagerx.AdConfig
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdDisplayTest {
    /** The app's start applies its bundled ad configuration (unit ids and all) once the remote config has answered. */
    @Before
    fun awaitTheAppsAdConfig() {
        // Polls up to 100 times with 20 ms sleeps, about two seconds plus looper work, before
        // failing.
        repeat(100) {
            // Stops waiting once the exit ad has an ad id.
            if (AdPlacement.EXIT_NATIVE_AD_V71.adConfig().adId != "") return
            // Runs the queued main-looper tasks so the config callbacks can complete.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        fail("The app's start applied no ad configuration")
    }

    @After
    fun clearConfigs() {
        // Drops the configs a test applied, including remote JSON, so later tests start from a
        // fresh load.
        AdConfig.adConfigs = null
    }

    @Test
    fun remotePlacementPicksTheContainerAndAnUnknownOneTheDefault() {
        val context = RuntimeEnvironment.getApplication()
        val top = View(context)
        val bottom = View(context)
        val side = View(context)
        // The bundled config names no container for the exit ad: the caller's default.
        assertSame(top, AdPlacement.EXIT_NATIVE_AD_V71.selectPlacementView("p_t_001", top, bottom, side))
        // A fetched config that names the side container.
        AdConfigLoader.applyRemoteJson("""{"ads": [{"adName": "EXIT_NATIVE_AD_V71", "adType": "n_002", "placement": "p_c_003"}]}""")
        assertSame(side, AdPlacement.EXIT_NATIVE_AD_V71.selectPlacementView("p_t_001", top, bottom, side))
        // Home's native ad has no remote placement: the bottom default, else the side container.
        assertSame(side, AdPlacement.HOME_NATIVE_V71.selectPlacementView(top = top, bottom = null, side = side))
    }

    @Test
    fun refreshKeepsOneJobPerContainerAndOnlyForReloadingAds() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        AdManager.scheduleAdRefresh(activity, AdPlacement.HOME_NATIVE_V71, container)
        // Without a reload setting nothing is scheduled, so the container carries no job tag.
        assertNull(container.getTag(R.id.now))

        // A fetched config that reloads Home's native ad every 4 s (raised to 10).
        AdConfigLoader.applyRemoteJson(
            """{"ads": [{"adName": "HOME_NATIVE_V71", "adType": "n_002", "refresh": {"isAdLoadAgain": true, "timeInSeconds": 4}}]}"""
        )
        AdManager.scheduleAdRefresh(activity, AdPlacement.HOME_NATIVE_V71, container)
        // The refresh job is kept as a tag on the container under R.id.now.
        val first = container.getTag(R.id.now) as Job
        AdManager.scheduleAdRefresh(activity, AdPlacement.HOME_NATIVE_V71, container)
        // Scheduling again for the same container cancels the earlier job before tagging the new
        // one.
        assertTrue(first.isCancelled)
        assertTrue((container.getTag(R.id.now) as Job).isActive)
    }
}
