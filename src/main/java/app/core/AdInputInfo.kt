package app.core

import ads.manager.ConsentCallback
import ads.manager.ConsentManager
import app.config.AdConfig2
import app.config.RemoteConfigHolder
import app.home.HomeNavigation
import com.google.android.ump.FormError
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity

/**
 * Callback whose body is chosen by [kind]. Kind 10: Home's consent result when the ad SDK waits
 * for it ([first] the ConsentManager, [second] Home, [third] the AppDelegate): the SDK starts once
 * ads may be requested.
 */
class AdInputInfo(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : ConsentCallback {
    override fun onAdsAllowed(formError: FormError?) {
        // One class serves several kinds; any kind but 10 ignores both results.
        if (kind != 10) return
        val consent = first as ConsentManager
        RemoteConfigHolder.log("Home consent done (canRequestAds=${consent.consentInformation.canRequestAds()})")
        // Reset whether or not ads may be requested, so the flag never stays set after a consent
        // result.
        HomeNavigation.resumeHandled = false
        // The casts to Home and AppDelegate happen only here, so a wrongly built kind-10 instance
        // fails only when ads are allowed.
        if (consent.consentInformation.canRequestAds()) {
            AdConfig2.setConsentResolved(second as HomeActivity, true)
            AppDelegate.initializeAds(third as AppDelegate, true)
        }
    }

    override fun onAdsNotAllowed(formError: FormError?) {
        if (kind != 10) return
        RemoteConfigHolder.log("Home consent failed: ${formError?.message}")
        HomeNavigation.resumeHandled = false
    }
}
