package localization

import android.app.Activity
import databinding.ScanTipsSheetBinding

/**
 * Told when the scan tips sheet's ad has loaded: an ad in the top frame gets the sheet's ad
 * background behind it, as the sheet does for one already showing. [placementName] names the ad.
 */
class AdLoadCallback(
    val isTopFrame: Boolean,
    val sheetBinding: ScanTipsSheetBinding,
    val activity: Activity,
    val placementName: String
) : () -> Unit {
    override fun invoke() {
        // Only an ad in the top frame changes the background; placementName plays no part here.
        if (isTopFrame) sheetBinding.root.setBackgroundColor(activity.getColor(2131035851))
    }
}
