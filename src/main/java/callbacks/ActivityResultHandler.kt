/*
 * Logs Home's notification permission answer as one of two analytics events.
 */
package callbacks

import androidx.activity.result.ActivityResultCallback
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import logging.AnalyticsLogger

/** Home's permission answers; kind 17 is the notification permission's, which is logged. */
class ActivityResultHandler(private val activity: HomeActivity, private val kind: Int) : ActivityResultCallback<Boolean> {
    /**
     * granted is the Boolean the permission request reports. true logs
     * notification_permission_granted and false logs notification_permission_denied, against the
     * activity given at construction.
     */
    override fun onActivityResult(granted: Boolean) {
        AnalyticsLogger.logEvent(
            activity,
            if (granted) "notification_permission_granted" else "notification_permission_denied"
        )
    }
}
