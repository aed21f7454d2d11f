/*
 * Resets the shared idle timer that autoScrollLauncher reads, so auto-scroll pauses after the user
 * drags or after any page is selected.
 */
package app.paywall

import android.os.SystemClock
import androidx.viewpager2.widget.ViewPager2
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization.PaywallHostActivity
import android.view.View
import kotlin.jvm.internal.Ref

class PaywallPageChangeCallback(
    private val lastUserInteraction: Ref.LongRef,
    private val pages: List<View>
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            lastUserInteraction.element = SystemClock.uptimeMillis()
        }
    }

    override fun onPageSelected(position: Int) {
        PaywallHostActivity.updateDots(position, pages)
        // This also fires for auto-scroll's own page changes, so each advance waits another full
        // timeout.
        lastUserInteraction.element = SystemClock.uptimeMillis()
    }
}
