/*
 * Handles a hero Lottie load failure by logging the error and swapping the animation view for the
 * static hero image. The kind value decides which binding type target is cast to: KIND_SEASONAL
 * uses the simple binding, and any other value uses the highlighting binding.
 */
package app.paywall

import androidx.viewbinding.ViewBinding as a_2
import android.util.Log
import android.view.View
import app.ui.binding.PaywallHighlightingBinding as ActivityImageScanBinding
import app.ui.binding.PaywallHighlightingSimpleBinding as FragmentClipboardBinding
import com.airbnb.lottie.LottieListener as x_2

class LottieFailureListener(
    val target: a_2,
    val kind: Int,
) : x_2<Throwable> {
    override fun onResult(e: Throwable) {
        when (kind) {
            KIND_SEASONAL -> {
                Log.e("PaywallHost", "hero Lottie failed", e)
                // A target of the other binding type throws ClassCastException here.
                val b = target as FragmentClipboardBinding
                b.heroLottie.visibility = View.GONE
                b.heroStatic.visibility = View.VISIBLE
            }
            else -> {
                Log.e("PaywallHost", "hero Lottie failed", e)
                val b = target as ActivityImageScanBinding
                b.heroLottie.visibility = View.GONE
                b.heroStatic.visibility = View.VISIBLE
            }
        }
    }
    private companion object {
        const val KIND_SEASONAL = 0
    }
}
