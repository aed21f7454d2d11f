package ads.callback

import ads.model.AdValue
import ads.model.FullScreenContentError

/** The app's copy of the SDK's rewarded ad event callback: what the ad reports while shown. */
interface FullScreenAdListener {
    fun onAdDismissed()

    fun onAdShowed()

    fun onAdImpression()

    fun onAdClicked()

    /**
     * Reports a show that failed. The other callbacks report a show that ran.
     */
    fun onAdFailedToShow(fullScreenContentError: FullScreenContentError)

    fun onPaidEvent(value: AdValue)
}
