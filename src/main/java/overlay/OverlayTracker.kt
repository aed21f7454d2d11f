package overlay

import app.ads4.WelcomeBackAdManager

/**
 * Told when the dim overlay of the in-place welcome-back ad has been taken off the screen.
 */
object OverlayTracker {

    // The shown ad is used up; a fresh one is loaded so the next resume has one ready.
    fun onAdViewRemoved() {
        // Each removal of the overlay starts one load.
        WelcomeBackAdManager.preloadAd()
    }
}
