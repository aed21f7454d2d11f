/*
 * Waits for the given timeout. If the shared handled flag is still unset, it logs a
 * consent_timeout event and delivers a result with ads disallowed, no error and the timeout
 * marked.
 */
package ads.manager

import com.google.android.ump.ConsentForm
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.base.BaseActivity
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

suspend fun ConsentTimeoutTask(
    timeoutMillis: Long,
    handledFlagRef: Ref.BooleanRef,
    manager: ConsentManager,
    activity: BaseActivity,
    formRef: Ref.ObjectRef<Job?>,
    onDone: () -> Unit,
    listener: ConsentCallback
) {
    // If the calling coroutine is cancelled during this delay, the timeout report is skipped.
    delay(timeoutMillis)
    // No consent callback has handled the request within the timeout
    if (!handledFlagRef.element) {
        manager.logConsentEvent(activity, "consent_timeout")
        ConsentManager.deliverResult(
            handledFlagRef, formRef, onDone, listener,
            canRequestAds = false, error = null, isTimeout = true
        )
    }
}
