/*
 * Checks the rule a_2.M applies to a placement and a display value over repeated calls. A display
 * of -1 shows every time, 0 never, n on every nth call, and -2 only on the first call. Each
 * placement keeps its own count.
 */
package products

import android.app.Application
import android.support.v4.media.session.a_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The display rule that gates the paywall's discount popup and the other monetization popups. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscountDisplayTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * Calls M times times in a row, so item k of the list is the answer for the k-th call.
     */
    private fun shows(placement: DiscountPlacement, display: Int, times: Int) =
        (1..times).map { a_2.M(context, placement, display) }

    @Test
    fun everyTimeNeverAndEveryNthTimePerPlacement() {
        assertEquals(listOf(true, true), shows(DiscountPlacement.MAIN_DISCOUNT, -1, 2))
        assertEquals(listOf(false, false), shows(DiscountPlacement.MAIN_DISCOUNT, 0, 2))
        // With a display value of 3, only calls 3 and 6 return true.
        assertEquals(listOf(false, false, true, false, false, true), shows(DiscountPlacement.SPLASH_DISCOUNT, 3, 6))
        // Each placement counts on its own.
        assertEquals(listOf(false, true), shows(DiscountPlacement.ONBOARDING_DISCOUNT, 2, 2))
    }

    @Test
    fun onceInADayShowsOnlyTheFirstTime() {
        // A display of -2 shows on the first call only; the two calls after it return false.
        assertEquals(listOf(true, false, false), shows(DiscountPlacement.EXIT_DISCOUNT, -2, 3))
    }
}
