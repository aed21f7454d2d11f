/*
 * Reports a failed consent-information update by passing the error to
 * ConsentManager.deliverResult, with ads disallowed and no timeout. The four untyped values are
 * cast back to a handled flag, a job reference, a completion callback and a consent callback, so
 * they must be passed in that order.
 */
package ads.manager

import android.app.Activity
import android.util.Log
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/** Shared listener; the meaning of the four held values depends on the callback that fires. */
class AdsConsentCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?
) : ConsentInformation.OnConsentInfoUpdateFailureListener {

    @Suppress("UNCHECKED_CAST")
    override fun onConsentInfoUpdateFailure(formError: FormError) {
        val handledFlag = first as Ref.BooleanRef
        // When the shared flag is already set, the request was already answered, so a late failure
        // is ignored.
        if (handledFlag.element) {
            return
        }
        val message = formError.message
        Log.i("AdsConsentManagerX", message ?: "")
        ConsentManager.deliverResult(
            handledFlag,
            second as Ref.ObjectRef<Job?>,
            third as () -> Unit,
            fourth as ConsentCallback,
            canRequestAds = false, error = formError, isTimeout = false
        )
    }
}
