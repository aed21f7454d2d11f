/*
 * Advances the paywall slider one page at a time while the activity is at least STARTED. It checks
 * every 500 ms and moves only when the pager is idle and 3000 ms have passed since
 * lastUserInteraction, which PaywallPageChangeCallback also updates.
 */
package app.paywall

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.PaywallSliderBinding as ActivityImageScanBinding
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization.PaywallHostActivity
import java.util.ArrayList
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

suspend fun autoScrollLauncher(
    activity: PaywallHostActivity,
    lastUserInteraction: Ref.LongRef,
    pagerHolder: ActivityImageScanBinding,
    pages: List<View>
) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        val interactionTimeout = 3000L
        val scrollCheckInterval = 500L
        // The block restarts each time the activity returns to STARTED, so the idle timer starts
        // fresh instead of scrolling at once.
        lastUserInteraction.element = SystemClock.uptimeMillis()
        delay(scrollCheckInterval)

        // Moves to the next page whenever the pager is idle and the user has not interacted for a while.
        while (true) {
            val pager = pagerHolder.sliderPager as ViewPager2
            val canScroll = pager.scrollState == ViewPager2.SCROLL_STATE_IDLE &&
                    SystemClock.uptimeMillis() - lastUserInteraction.element >= interactionTimeout

            if (canScroll) {
                // Wraps around: with 4 pages, item 3 goes to 0.
                val next = (pager.currentItem + 1) % pages.size
                pager.currentItem = next
            }

            delay(scrollCheckInterval)
        }
    }
}
