package app.core

import P3.w_2
import ads.manager.AdUtils
import ads.manager.AdViewHolder

/**
 * Hands a banner load's result back to its [AdViewHolder] (kind 11; the SDK's banner callback
 * passes the loaded view): a loaded banner reaches the holder's loaded observers, a failure's message its
 * failed observers; either way the holder stops loading.
 */
class AdLoadCallbacks(
    val kind: Int,
    val holder: AdViewHolder,
    val adUnitId: String
) : com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback<Any?> {

    override fun onAdLoaded(ad: Any?) {
        // The state flags are set before the observers run, so an observer that reads the holder
        // sees the final state.
        holder.isLoading = false
        holder.isLoaded = true
        AdUtils.logAdEvent(holder.eventName() + " Ad loaded")
        AdUtils.trackEvent(holder.application, holder.eventName() + "_loaded")
        holder.analyticsTracker.trackAdLoaded()
        holder.onLoaded?.i(ad)
    }

    override fun onAdFailedToLoad(adError: w_2) {
        holder.isLoading = false
        holder.isLoaded = false
        // A failure also clears shown, which a successful load leaves as it was.
        holder.shown = false
        AdUtils.logAd("${holder.eventName()}_Ad failed $adError")
        AdUtils.trackEvent(holder.application, holder.eventName() + "_failed")
        holder.analyticsTracker.trackAdLoadFailed()
        // Observers are optional; with none set, the result reaches only the log and analytics.
        holder.onFailed?.i(adError.Z())
    }
}
