package app.paywall

import android.view.View
import app.ui.binding.PaywallHighlightingBinding as ActivityImageScanBinding
import com.airbnb.lottie.LottieComposition as i_2
import com.airbnb.lottie.LottieOnCompositionLoadedListener as y_2

class HeroLottieReadyListener(
    val binding: ActivityImageScanBinding,
) : y_2 {
    /**
     * Runs when the composition loads; hides the static fallback and starts the animation.
     */
    override fun onCompositionLoaded(composition: i_2) {
        // Hide the static fallback once the composition has loaded and
        // start the animation.
        binding.heroStatic.visibility = View.GONE
        binding.heroLottie.visibility = View.VISIBLE
        binding.heroLottie.playAnimation()
    }
}
