package app.ads4

import android.util.Log
import com.hm.admanagerx.AdConfig
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.welcomeback.WelcomeBackActivity

/**
 * Ends the welcome-back screen after its ad: kind 0 when the ad closed, 1 when it failed to show.
 * Either way the config gets back the loading-screen flag it had before the show.
 */
class ShowStep(
    val config: AdConfig,
    val showLoadingBefore: Boolean,
    val activity: WelcomeBackActivity,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Restored before closing, so the next show with this config uses the old flag.
        config.isShowLoadingBeforeAd = showLoadingBefore
        Log.d("WelcomeBackAdManager", if (kind == 0) "welcome back ad closed" else "welcome back ad not shown")
        // Both kinds close the screen; a failed show does not keep the user here.
        activity.closeActivity()
    }
}
