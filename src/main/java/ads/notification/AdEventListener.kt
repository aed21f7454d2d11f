package ads.notification

import ads.model.AdValue
import ads.model.FullScreenContentError

/** The app's copy of the SDK's interstitial event callback: what the ad reports while shown. */
interface AdEventListener {
    fun onAdShowed()

    fun onAdDismissed()

    fun onAdImpression()

    fun onAdFailedToShow(fullScreenContentError: FullScreenContentError)

    fun onAdClicked()

    /**
     * adKey is nullable, so an implementation must accept an event that names no ad.
     */
    fun onAdEvent(name: String, adKey: String?)

    fun onPaidEvent(value: AdValue)
}
