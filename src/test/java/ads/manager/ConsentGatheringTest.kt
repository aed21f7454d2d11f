/*
 * Checks gatherConsentWithTimeout on a Robolectric activity, once offline and once online. The
 * listener appends every callback to results in order, so a second answer from the timer or the
 * form would show up as an extra entry.
 */
package ads.manager

import android.os.Looper
import com.google.android.ump.FormError
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J22: consent is gathered before ads; only the first of result, offline answer and timeout counts. */
@RunWith(RobolectricTestRunner::class)
class ConsentGatheringTest {
    private val results = ArrayList<String>()
    private val listener = object : ConsentCallback {
        override fun onAdsAllowed(formError: FormError?) { results.add("allowed") }
        override fun onAdsNotAllowed(formError: FormError?) { results.add("not allowed") }
    }

    @Test
    fun offlineAdsAreNotAllowedAtOnceAndTheTimerAddsNothing() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        var timedOut = false
        // With no network set up, the listener is answered inside this call, before the main
        // looper has run.
        ConsentManager.getInstance(activity).gatherConsentWithTimeout(activity, listener) { timedOut = true }
        assertEquals(listOf("not allowed"), results)

        // Advancing the clock ten seconds runs any pending timer. The single entry and the false
        // timedOut flag show that the timeout neither adds a callback nor runs its lambda.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(listOf("not allowed"), results)
        assertFalse(timedOut)
    }

    @Test
    fun onlineTheConsentFormsAnswerAllowsAdsBeforeTheTimeout() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        goOnline(activity)
        var timedOut = false
        ConsentManager.getInstance(activity).gatherConsentWithTimeout(activity, listener) { timedOut = true }

        // The form is asked for two seconds after the consent information arrives.
        for (tick in 0 until 100) {
            // Sleeping between idles lets work posted from other threads reach the main looper.
            // The loop stops at the first result or after about five seconds (100 ticks of 50 ms).
            shadowOf(Looper.getMainLooper()).idle()
            if (results.isNotEmpty()) break
            Thread.sleep(50)
        }
        // Running past the timeout confirms that the form's answer stays the only one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(listOf("allowed"), results)
        assertFalse(timedOut)
    }
}
