package ads

import ads.manager.AdManager
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.hm.admanagerx.AdConfig
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import kotlinx.coroutines.Job
import org.junit.After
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
class AdDisplayTest {
    @After
    fun clearConfigs() {
        AdConfig.adConfigs = null
    }

    @Test
    fun remotePlacementPicksTheContainerAndAnUnknownOneTheDefault() {
        val context = RuntimeEnvironment.getApplication()
        val top = View(context)
        val bottom = View(context)
        val side = View(context)
        AdConfig.adConfigs = listOf(AdConfig(adName = "EXIT_NATIVE_AD_V71", adType = "n_002", placement = "p_c_003"))
        assertSame(side, AdPlacement.EXIT_NATIVE_AD_V71.selectPlacementView("p_t_001", top, bottom, side))
        AdConfig.adConfigs = listOf(AdConfig(adName = "EXIT_NATIVE_AD_V71", adType = "n_002", placement = "p_x"))
        assertSame(top, AdPlacement.EXIT_NATIVE_AD_V71.selectPlacementView("p_t_001", top, bottom, side))
        // Home's native ad has no remote placement: the bottom default, else the side container.
        assertSame(side, AdPlacement.HOME_NATIVE_V71.selectPlacementView(top = top, bottom = null, side = side))
    }

    @Test
    fun refreshKeepsOneJobPerContainerAndOnlyForReloadingAds() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        AdManager.scheduleAdRefresh(activity, AdPlacement.HOME_NATIVE_V71, container)
        assertNull(container.getTag(R.id.now))

        AdConfig.adConfigs = listOf(
            AdConfig(adName = "HOME_NATIVE_V71", adType = "n_002", isAdLoadAgain = true, remoteRefreshTimeInSeconds = 4)
        )
        AdManager.scheduleAdRefresh(activity, AdPlacement.HOME_NATIVE_V71, container)
        val first = container.getTag(R.id.now) as Job
        AdManager.scheduleAdRefresh(activity, AdPlacement.HOME_NATIVE_V71, container)
        assertTrue(first.isCancelled)
        assertTrue((container.getTag(R.id.now) as Job).isActive)
    }
}
