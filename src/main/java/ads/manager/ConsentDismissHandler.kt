/*
 * Handles dismissal of the consent form by logging a completion event and passing the current
 * ad-request permission and any form error to ConsentManager.deliverResult, using the delivered
 * flag and timeout job refs it shares with loadConsentForm.
 */
package ads.manager

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.base.BaseActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

class ConsentDismissHandler(
    val flowCallback: ConsentCallback,
    val consentManager: ConsentManager,
    val activity: BaseActivity,
    val onFinished: () -> Unit,
    val adsAllowed: Ref.BooleanRef,
    val timeoutJob: Ref.ObjectRef<Job?>
) : ConsentForm.OnConsentFormDismissedListener {
    /**
     * The result is marked as not a timeout, which lets deliverResult tell it apart from the
     * timeout path that shares the same refs.
     */
    override fun onConsentFormDismissed(formError: FormError?) {
        consentManager.logConsentEvent(activity, "consent_completed")
        ConsentManager.deliverResult(
            isDeliveredToListener = adsAllowed,
            timeoutJob = timeoutJob,
            complateCallback = onFinished,
            listener = flowCallback,
            canRequestAds = consentManager.consentInformation.canRequestAds(),
            error = formError,
            isTimeout = false
        )
    }
}
