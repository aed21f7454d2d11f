package app.core

import ads.manager.ConsentCallback
import ads.manager.ConsentManager
import app.config.AdConfig2
import app.config.RemoteConfigHolder
import app.home.HomeNavigation
import com.google.android.ump.FormError
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity

/**
 * Callback whose body is chosen by [kind]. Kind 7: Home's consent result after the ad SDK has
 * started ([first] the ConsentManager, [second] Home): a consent that allows ads is saved.
 */
class TaggedHolder(val kind: Int, val first: Any?, val second: Any?) : ConsentCallback {
    override fun onAdsAllowed(formError: FormError?) {
        // Any kind but 7 ignores both results.
        if (kind != 7) return
        val consent = first as ConsentManager
        RemoteConfigHolder.log("Home consent done (canRequestAds=${consent.consentInformation.canRequestAds()})")
        // Reset on both outcomes alike.
        HomeNavigation.resumeHandled = false
        // Unlike kind 10 in AdInputInfo, the ad SDK is not started here; only the consent is
        // recorded.
        if (consent.consentInformation.canRequestAds()) {
            AdConfig2.setConsentResolved(second as HomeActivity, true)
        }
    }

    override fun onAdsNotAllowed(formError: FormError?) {
        if (kind != 7) return
        RemoteConfigHolder.log("Home consent failed: ${formError?.message}")
        HomeNavigation.resumeHandled = false
    }
}
