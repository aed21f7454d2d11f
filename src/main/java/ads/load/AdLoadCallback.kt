package ads.load

import W3.e_2
import ads.manager.AdFailedAction2
import ads.manager.AdLoadedAction
import ads.manager.NativeAdLoader
import ads.util.MainThreadExecutor
import ads_mobile_sdk.hr1
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import P3.w_2

/**
 * Hands a native load's result back to its loader on the main thread: the loaded ad is cached
 * under the request key, a failure clears the key's loading state and reaches the error observers.
 */
class AdLoadCallback(
    val loader: NativeAdLoader,
    val requestKey: String,
    val adUnitId: String,
    val tracker: AdAnalyticsTracker,
    val notifyListeners: Boolean
) : com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback<e_2> {

    /**
     * Posted so cache and loading-state changes happen on the main thread, whatever thread the SDK
     * calls from.
     */
    override fun onAdLoaded(ad: e_2) {
        // The cast throws ClassCastException for a loaded ad that is no hr1.
        MainThreadExecutor.post(AdLoadedAction(loader, requestKey, ad as hr1, requestKey, tracker))
    }

    override fun onAdFailedToLoad(adError: w_2) {
        MainThreadExecutor.post(AdFailedAction2(loader, requestKey, adError, notifyListeners, tracker))
    }
}
