/*
 * Handles a native ad's click or impression for a NativeAdLoader: kind 0 is the click, and any
 * other value is the impression. Both paths log and record an analytics event named from the
 * loader's key and ad type, pass Unit to the matching live data and call the tracker. When the
 * config asks for a reload on that event, either path then starts loadAd again with the loader's
 * own live data.
 */
package ads.manager

import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker

import kotlin.Unit
import kotlin.jvm.functions.Function0

class AdInteractionAction(
    val loader: NativeAdLoader,
    val tracker: AdAnalyticsTracker,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {

                val adLoader = loader
                val adEventsManager = tracker

                // For key banner and type native, the event is named banner_native_clicked here
                // and banner_native_impression on the other path.
                val adKey = adLoader.getAdKey()
                val adType = adLoader.adConfig.adType

                AdUtils.logMessage("${adKey}_${adType} onAdClicked")

                AdUtils.logEvent(
                    adLoader.appContext,
                    "${adKey}_${adType}_clicked"
                )

                adLoader.clickLiveData?.i(Unit)

                // On this path the reload starts before the click is tracked, while the impression
                // path tracks first and reloads afterwards.
                if (adLoader.adConfig.reloadAdOnAdClick) {
                    adLoader.loadAd(
                        adLoader.mAdConfigManager,
                        adLoader.loadStateLiveData,
                        adLoader.loadedLiveData,
                        adLoader.errorLiveData,
                        adLoader.clickLiveData,
                        adLoader.impressionLiveData,
                        adLoader.dismissLiveData,
                        true
                    )
                }

                adEventsManager.trackAdClicked()
            }
            else -> {
                val adLoader = loader
                val analyticsTracker = tracker

                AdUtils.logEvent(
                    adLoader.appContext,
                    "${adLoader.getAdKey()}_${adLoader.adConfig.adType}_impression"
                )

                AdUtils.logMessage("${adLoader.getAdKey()}_${adLoader.adConfig.adType} onAdImpression")

                // The flag and the entry for currentKey are both set before the live data and the
                // tracker hear of the impression.
                adLoader.impressionRecorded = true
                adLoader.impressionStates.put(adLoader.currentKey, true)

                adLoader.impressionLiveData?.i(Unit)

                analyticsTracker.trackAdImpression()

                if (adLoader.adConfig.reloadAdOnImpression) {
                    adLoader.loadAd(
                        adLoader.mAdConfigManager,
                        adLoader.loadStateLiveData,
                        adLoader.loadedLiveData,
                        adLoader.errorLiveData,
                        adLoader.clickLiveData,
                        adLoader.impressionLiveData,
                        adLoader.dismissLiveData,
                        true
                    )
                }
            }
        }
        return Unit
    }
}
