package ads.model

/** The app's copy of the ads SDK's full-screen ad event listener: what an ad reports while shown. */
interface AdListenerBase {
    fun onAdDismissed()

    fun onAdImpression()

    fun onAdClicked()

    /**
     * Only a show failure carries an error; onAdFailedToLoad receives none.
     */
    fun onAdFailedToShow(fullScreenContentError: FullScreenContentError)

    fun onPaidEvent(value: AdValue)

    fun onAdFailedToLoad()
}
