package app.paywall

import android.os.SystemClock
import androidx.viewpager2.widget.ViewPager2
import c2.i_2
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization.PaywallHostActivity
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class PaywallPageChangeCallback(
    private val lastUserInteraction: Ref.LongRef,
    private val pages: ArrayList<Int>
) : i_2() {

    /**
     * Only the start of a drag counts as interaction; settling and idle states leave the timestamp
     * alone.
     */
    override fun a(state: Int) {
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            lastUserInteraction.element = SystemClock.uptimeMillis()
        }
    }

    override fun c(position: Int) {
        PaywallHostActivity.updateSliderDots(position, pages)
        // Any page selection, including the auto-scroll's own, restarts the idle timer.
        lastUserInteraction.element = SystemClock.uptimeMillis()
    }
}
