package app.create

// Moved aside from app/create/ActionCallback.kt, lines unchanged: its kinds 2 (the scan result's
// dialogs closed before a share), 13 and 14 (a back press showing the scan or create back
// interstitial), which no code selects and which name ViewUtils.dismissAllDialogs, a
// PermissionCallback, ViewUtils.showBackAdPlacement and ViewUtils.adsDisabled found in no file of
// this version (kind 14 also an SDK's AdCountLimitState).

import ads.AdPlacement
import ads.isAdAvailable
import ads.isAdBlocked
import ads.manager.AdManager
import androidx.appcompat.app.AppCompatActivity
import app.config.PermissionCallback
import app.config.ViewUtils
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity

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

            13 -> {
                val activity = target as AppCompatActivity
                val complete = arg as PermissionCallback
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
