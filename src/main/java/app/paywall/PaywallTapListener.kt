/*
 * Turns a single tap on empty paywall space into a CTA click when the button is shown and enabled.
 */
package app.paywall

import android.view.GestureDetector
import android.view.MotionEvent
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization.PaywallHostActivity

class PaywallTapListener(
    private val activity: PaywallHostActivity,
) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val binding = activity.binding
        if (binding.btnCta.isShown && binding.btnCta.isEnabled) {
            val bodyLayout = activity.binding.root
            // Taps on clickable views are left to those views; false is returned either way, so
            // the tap is never consumed.
            if (!activity.isTouchOnClickable(bodyLayout, e.rawX, e.rawY)) {
                binding.btnCta.performClick()
            }
            return false
        }
        return false
    }
}
