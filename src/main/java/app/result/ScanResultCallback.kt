/*
 * Wraps a numbered request to the ScanResultActivity as a no-argument function. Calling it
 * performs that request and returns its value. Some codes only read values: launch flags from the
 * intent extras, the scanned ResultModel, or the app config. Other codes act on the activity:
 * opening this app's system settings page, clicking the action button, running showBackAdThen, or
 * finishing. Callers must know which code yields which type, because the result is returned as
 * Any?.
 */
package app.result

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.ImageView
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import app.config.ViewUtils

class ScanResultCallback(
    private val activity: ScanResultActivity,
    private val action: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (action) {
            // This opens the system details page for this package through the activity's launcher,
            // so the reply arrives at that launcher's callback.
            0 -> {
                val appSettingIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                appSettingIntent.data = Uri.fromParts("package", activity.packageName, null)
                activity.activityResultLauncher.launch(appSettingIntent)
                Unit
            }
            1 -> {
                activity.intent.getBooleanExtra(
                    "isScanFromIntent",
                    false
                )
            }
            // The value is null when the application context is not an AppDelegate.
            2 -> {
                val appContext = activity.applicationContext
                (appContext as? AppDelegate)?.getConfig()
            }
            3 -> {
                val jobInstructionsIcon = activity.binding.contentBinding.actionButton as ImageView
                jobInstructionsIcon.performClick()
                Unit
            }
            4 -> {
                // A missing extra makes this cast fail with an exception rather than return null.
                activity.intent.getSerializableExtra(
                    "scan_result_values_key"
                ) as ResultModel
            }
            5 -> {
                activity.intent.getBooleanExtra("is_first_time_key", false)
            }
            6 -> {
                activity.intent.getBooleanExtra("is_from_batch_key", false)
            }
            7 -> {
                ViewUtils.logDebug(
                    "showScanBackInterstitialAdV71: scan result activity: ratingDialog",
                    "Splash"
                )
                // After showBackAdThen, the callback with code 9 reaches the else branch and
                // finishes the activity.
                activity.showBackAdThen(ScanResultCallback(activity, 9))
                Unit
            }
            // Codes 8 and 9, and any other unmatched code, finish the activity and return Unit.
            8 -> activity.finish()
            else -> activity.finish()
        }
    }
}
