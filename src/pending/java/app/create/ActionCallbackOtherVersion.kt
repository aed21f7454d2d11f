package app.create

// Moved aside from app/create/ActionCallback.kt, lines unchanged: its kinds 2 (the scan result's
// dialogs closed before a share), 13 and 14 (a back press showing the scan or create back
// interstitial), which no code selects and which name ViewUtils.dismissAllDialogs, a
// PermissionCallback, ViewUtils.showBackAdPlacement and ViewUtils.adsDisabled found in no file of
// this version (kind 14 also an SDK's AdCountLimitState); kind 8 (a banner holder's load failure
// read as the SDK copy ads.model.ErrorResponse, whose SDK internals no file holds), which no code
// selects either.

import ads.AdPlacement
import ads.manager.AdViewHolder
import ads.model.ErrorResponse
import ads.isAdAvailable
import ads.isAdBlocked
import ads.manager.AdManager
import androidx.appcompat.app.AppCompatActivity
import app.config.PermissionCallback
import app.config.ViewUtils
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity

/**
 * Each branch casts target and arg to its own types, so pairing a switchId with the wrong objects
 * throws ClassCastException. An unlisted switchId does nothing and returns Unit.
 */
public class ActionCallback(
    @JvmField val switchId: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any?
) : Function0<Any?> {

    public override operator fun invoke(): Any? {
        when (switchId) {
            2 -> {
                val activity = target as ScanResultActivity
                // Dialogs are dismissed only when the share flag is false. The callback runs in
                // both cases.
                if (!activity.shareFlagLazy.value) {
                    ViewUtils.dismissAllDialogs(activity)
                }
                (arg as () -> Unit)()
            }

            8 -> {
                val holder = target as AdViewHolder
                val errorResponse = arg as ErrorResponse
                // The holder is marked neither shown nor visible before listeners and trackers are
                // told about the failure.
                holder.shown = false
                holder.visible = false
                // When no failure listener is set, the logging, flag and tracker steps below still
                // run.
                holder.onLoadFailed?.i(errorResponse.message)
                AdUtils.logAd("${holder.buildTrackerKey()}_Ad failed ${errorResponse.message}")
                AdUtils.recordAdFlag(holder.application, Y_2.D(holder.buildTrackerKey(), "_failed"))
                AdUtils.showAdMessage(holder.application, "${holder.adName} failed")
                holder.analyticsTracker.trackAdLoadFailed()
                // adConfig is lateinit; reading it fails fast when it was never set
                val config = holder.adConfig
                Log.i("AdEventsManager", "TAG triggerAdFailed: null")
            }

            13 -> {
                val activity = target as AppCompatActivity
                val complete = arg as PermissionCallback
                // Both checks use the scan placement, while the placement shown is the separate
                // back one.
                val adManager = AdManager.instance
                val placement = AdPlacement.QR_SCAN_V71

                // The back placement is shown only when the scan placement is neither blocked nor
                // already available. The completion callback always runs.
                if (!isAdBlocked(adManager, placement) && !isAdAvailable(adManager, placement)) {
                    ViewUtils.showBackAdPlacement(activity, AdPlacement.QR_SCAN_BACK_V71)
                }
                complete()
            }

            14 -> {
                val activity = target as AppCompatActivity
                val complete = arg as AdCountLimitState
                // The back placement is skipped when ads are disabled. The completion callback
                // still runs in both cases.
                if (!ViewUtils.adsDisabled) {
                    ViewUtils.showBackAdPlacement(activity, AdPlacement.QR_CREATE_BACK_V71)
                }
                complete()
            }
        }
        return Unit
    }
}
