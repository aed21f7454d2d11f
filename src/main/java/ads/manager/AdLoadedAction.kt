/*
 * Completes a successful native load on a NativeAdLoader as a deferred no-argument function. It
 * clears the request's flag, logs the load, makes the new ad current and caches it under its ad
 * unit ID, and attaches a NativeAdCallback for its later events. It then destroys the ad it
 * replaced and reports the new one to loadedLiveData and the tracker.
 */
package ads.manager

import ads_mobile_sdk.hr1

import android.util.Log

import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker

import java.io.Serializable
import java.util.ArrayList

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class AdLoadedAction : Function0<Any?> {
    /**
     * The only constructor sets this to 0, so invoke takes the load path.
     */
    val kind: Int
    val owner: Any?
    val key: Any?
    val item: Any?
    val data: Serializable?
    val listener: Any?

    constructor(
        adLoader: NativeAdLoader,
        adUnitId: String,
        loadedAd: hr1,
        adName: String,
        tracker: AdAnalyticsTracker
    ) {
        kind = 0
        owner = adLoader
        key = adUnitId
        item = loadedAd
        data = adName
        listener = tracker
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val adLoader = owner as NativeAdLoader
                val adUnitId = key as String
                val adName = data as String
                val adEventsManager = listener as AdAnalyticsTracker

                adLoader.requestFlags.put(adUnitId, false)

                val adKey = adLoader.adKey
                AdUtils.logMessage("${adKey}_${adLoader.adConfig.adType} Ad loaded")
                AdUtils.logEvent(
                    adLoader.appContext,
                    "${adKey}_${adLoader.adConfig.adType}_loaded"
                )

                val previousAd = adLoader.currentAd
                val inflatedAd = item as hr1

                adLoader.currentAd = inflatedAd
                adLoader.adCache[adUnitId] = inflatedAd
                inflatedAd.setAdEventCallback(NativeAdCallback(inflatedAd, adName, adLoader, adEventsManager))

                // The previous ad is destroyed only after currentAd points at the new ad, so at
                // this point currentAd does not name the destroyed one.
                previousAd?.destroy()
                adLoader.loadedLiveData?.i(inflatedAd)
                adEventsManager.trackAdLoaded()
                Log.i("AdEventsManager", "TAG triggerAdLoad: null")
                Unit
            }
            else -> null
        }
    }
}
