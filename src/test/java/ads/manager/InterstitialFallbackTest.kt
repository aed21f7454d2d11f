package ads.manager

import ads_mobile_sdk.StandInLoad
import android.os.Looper
import androidx.lifecycle.H_2
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.AdConfigManagerRef
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J21: an interstitial load that finds no fill is retried once on its config's fallback. */
@RunWith(RobolectricTestRunner::class)
class InterstitialFallbackTest {
    @Test
    fun aFailedLoadTellsTheObserversAndTheFallbacksAdIsHeld() {
        val app = RuntimeEnvironment.getApplication() as AppDelegate
        goOnline(app)
        // The ad SDK starts as after consent; its ready callback runs on the main thread.
        app.initAds(false)
        // Readiness is posted to the main looper, so the test alternates idling with sleeping. 100
        // ticks of 20 ms cap the wait near 2 s.
        for (tick in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (AdManager.isSdkReady) break
            Thread.sleep(20)
        }
        assertTrue(AdManager.isSdkReady)

        val fallback = AdConfig(adName = "SPLASH_INTER_FALLBACK", adType = "inter_003", adId = "unit-2")
        val manager = object : AdConfigManagerRef {
            override var adConfig = AdConfig(adName = "SPLASH_INTER", adType = "inter_003", adId = "unit-1", fallbackConfig = fallback)
        }
        val loader = FullScreenAdLoader(app)
        val failures = ArrayList<Any?>()
        // observeForever needs no lifecycle owner, so every value posted to the load state is
        // recorded.
        val loadState = H_2<Any?>().apply { observeForever { failures.add(it) } }
        loader.loadAd(manager, loadState, null, null, false, false)
        // The first request found no fill; the next one, the fallback's, fills.
        val ad = V3.a_2()
        StandInLoad.fillNext(ad)
        shadowOf(Looper.getMainLooper()).idle()

        // Only the first request's failure reaches observers. The fallback's success adds nothing
        // to the list.
        assertEquals(listOf<Any?>("No fill."), failures)
        assertSame(ad, loader.loadedAd)
        // After the retry the loader holds the fallback config, so later reads report its name.
        assertEquals("SPLASH_INTER_FALLBACK", loader.adConfig.adName)
    }
}
