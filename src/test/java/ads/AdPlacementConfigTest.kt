package ads

import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.RemoteAdConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AdPlacementConfigTest {
    @After
    fun clearConfigs() {
        AdConfig.adConfigs = null
    }

    @Test
    fun remoteConfigDisablesPlacementAndGivesItsFallback() {
        // As AdConfigLoader applies the remote ads: mapped onto a base config.
        AdConfig().mapConfig(
            listOf(RemoteAdConfig(adName = "QR_SCAN_V71", adType = "inter_003", isAdShow = false,
                fallback = RemoteAdConfig(adName = "QR_SCAN_V71", adType = "n_002"))),
            null, null
        )

        val scan = AdPlacement.QR_SCAN_V71.adConfig()
        assertFalse(scan.isAdShow)
        assertEquals("n_002", scan.fallbackConfig?.adType)
        // A placement the remote config does not name keeps its own type, shown.
        val home = AdPlacement.HOME_NATIVE_V71.adConfig()
        assertEquals("n_002", home.adType)
        assertTrue(home.isAdShow)
    }
}
