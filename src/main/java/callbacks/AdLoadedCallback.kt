package callbacks

import ads.AdPlacement
import ads.manager.AdManager
import ads.showAdWithTimeout
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity

/** Home's create-tab interstitial, once loaded: shows it, and [onClose] runs when it closes or fails. */
class AdLoadedCallback(
    private val adManager: AdManager,
    private val activity: HomeActivity,
    private val onClose: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // onClose is passed for both the close and the failure path, so the caller continues the
        // same way whether or not the ad shows.
        adManager.showAdWithTimeout(activity, AdPlacement.QR_CREATE_TAB_V71, null, onClose, onClose)
    }
}
