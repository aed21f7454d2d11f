package app.paywall

import android.view.View
import app.ui.binding.ActivityImageScanBinding
import u2.i_2
import u2.y_2

class HeroLottieReadyListener(
    val binding: ActivityImageScanBinding,
) : y_2 {
    /**
     * Runs when the composition loads; hides the static fallback and starts the animation.
     */
    override fun a(composition: i_2) {
        // Hide the static fallback once the composition has loaded and
        // start the animation.
        binding.heroStatic.visibility = View.GONE
        binding.heroLottie.visibility = View.VISIBLE
        binding.heroLottie.e()
    }
}
