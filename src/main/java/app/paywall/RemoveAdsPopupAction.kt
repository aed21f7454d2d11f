/*
 * Callbacks for the remove-ads popup, picked by a branch number fixed at construction. Branch 0
 * retries with the banner placement unless the popup was shown without an ad, passing a branch-3
 * action that records a failed load. Branch 1 logs a completed purchase, welcomes the user and
 * dismisses. Branch 2 says ads are already removed. Branch 3 and every other value store whether
 * an ad loaded and pass that on to the pending timeout callback.
 */
package app.paywall

import android.util.Log
import ads.AdPlacement
import app.analytics.Analytics
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import events.EventFactory
import app.core.showToast
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

internal class RemoveAdsPopupAction(
    private val host: RemoveAdsPopup,
    private val branch: Int,
) : () -> Unit {
    override fun invoke() {
        when (branch) {
            0 -> {
                if (!host.shownWithoutAd) {
                    Log.d("RemoveAdsPopup", "native ad failed, trying the banner")
                    host.loadNativeAd(
                        AdPlacement.REMOVE_ADS_BANNER_V79,
                        RemoveAdsPopupAction(host, 3),
                    )
                }
            }

            1 -> {
                Analytics.track(
                    EventFactory.create(
                        EventType.ACTION_STATUS,
                        mapOf(
                            EventParam.SCREEN_NAME to SheetConfig.screen,
                            EventParam.ACTION to EventValue.PURCHASE,
                            EventParam.STATUS to EventValue.PURCHASED,
                        ),
                    ),
                )
                host.activity.showToast(host.activity.getString(R.string.remove_ads_welcome))
                host.dialog.dismiss()
            }

            2 -> {
                host.activity.showToast(host.activity.getString(R.string.ads_already_removed))
            }

            3 -> {
                host.adLoaded = false
                // When adTimeout is null, the outcome is only stored in adLoaded.
                host.adTimeout?.invoke(false)
            }

            else -> {
                host.adLoaded = true
                host.adTimeout?.invoke(true)
            }
        }
    }
}
