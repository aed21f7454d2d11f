/*
 * Works as a one-argument function whose behavior is fixed by the integer type. Type 7 indents
 * text lines, type 11 takes a String and returns Unit, and every other type formats a pricing
 * phase.
 */
package mapping

import app.splash.SplashCallback

import com.android.billingclient.api.ProductDetails
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity

class ResultMapper(@JvmField val type: Int) : (Any?) -> Any? {

    /**
     * The callback is not stored; this constructor only selects type 11.
     */
    constructor(callback: SplashCallback) : this(11)

    override fun invoke(p1: Any?): Any? {
        return when (type) {
            7 -> {
                // Prefixes a line with a four-space indent; blank lines are padded to the indent instead.
                val line = p1 as String
                if (line.isBlank()) {
                    // For example, a two-space blank line becomes four spaces, while a six-space
                    // blank line is returned unchanged.
                    if (line.length < 4) "    " else line
                } else {
                    "    " + line
                }
            }
            // The argument is cast to String, so any other value throws ClassCastException.
            11 -> {
                p1 as String
                HomeActivity.startTabIndex
                Unit
            }
            else -> {
                // For example, a phase of "$4.99", "P1M" and 3 cycles yields "$4.99 P1M x3".
                val item = p1 as ProductDetails.PricingPhase
                "${item.formattedPrice} ${item.billingPeriod} x${item.billingCycleCount}"
            }
        }
    }
}
