/*
 * Waits two seconds and then, unless a result was already delivered, cancels the pending timeout
 * and loads and shows the consent form, routing its dismissal to ConsentDismissHandler with the
 * same shared refs.
 */
package ads.manager

import com.google.android.ump.UserMessagingPlatform
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.base.BaseActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

suspend fun loadConsentForm(
    adsAllowed: Ref.BooleanRef,
    timeoutJob: Ref.ObjectRef<Job?>,
    consentManager: ConsentManager,
    activity: BaseActivity,
    onFinished: () -> Unit,
    flowCallback: ConsentCallback
) {
    delay(2000L)
    // adsAllowed is a shared ref, so a result delivered during the delay skips the form entirely.
    if (adsAllowed.element) return

    timeoutJob.element?.cancel()
    consentManager.logConsentEvent(activity, "consent_shown")
    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
        activity,
        ConsentDismissHandler(
            consentManager = consentManager,
            activity = activity,
            onFinished = onFinished,
            adsAllowed = adsAllowed,
            timeoutJob = timeoutJob,
            flowCallback = flowCallback
        )
    )
}
