package ads

import ads.manager.AdConfigLoader
import com.hm.admanagerx.AdConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdPlacementConfigTest {
    @After
    fun clearConfigs() {
        // AdConfig.adConfigs is process-wide state. Clearing it after each test keeps the remote
        // JSON applied here out of later tests in the same run.
        AdConfig.adConfigs = null
    }

    @Test
    fun remoteConfigDisablesPlacementAndGivesItsFallback() {
        // The remote ad JSON as the app applies it; an ad keyed at the top level takes its key as
        // its name.
        assertTrue(AdConfigLoader.applyRemoteJson(
            """{"splashTime": 9, "QR_SCAN_V71": {"adType": "inter_003", "isAdShow": false,
                "fallback": {"adName": "QR_SCAN_V71", "adType": "n_002"}}}"""
        ))

        val scan = AdPlacement.QR_SCAN_V71.adConfig()
        // "isAdShow": false turns the placement off, but its nested fallback is still read.
        assertFalse(scan.isAdShow)
        assertEquals("n_002", scan.fallbackConfig?.adType)
        // A placement the remote config does not name keeps its own type, shown.
        val home = AdPlacement.HOME_NATIVE_V71.adConfig()
        assertEquals("n_002", home.adType)
        assertTrue(home.isAdShow)
    }
}
