package ads.manager

import android.app.Activity
import android.util.Log
import com.applovin.impl.n2_2
import com.applovin.impl.v2
import com.applovin.impl.w2_2
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity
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
) : ConsentInformation.OnConsentInfoUpdateFailureListener,
    com.applovin.impl.d_2.b_2,
    w2_2.a_2,
    UserMessagingPlatform.OnConsentFormLoadSuccessListener,
    com.applovin.impl.sdk.d_2.c_2 {

    /**
     * Only the four held values are passed through here; their types for this callback differ from
     * those used by the other overrides.
     */
    override fun a(activity: Activity?) {
        val sdk = fourth as com.applovin.impl.sdk.l?
        val detailActivity = activity as MaxDebuggerAdUnitDetailActivity?
        com.applovin.impl.l.b(
            first as v2?,
            second as com.applovin.impl.n_2?,
            third as com.applovin.impl.o_2?,
            sdk,
            detailActivity
        )
    }

    /**
     * Here the third value is a form error, carried alongside the loaded form.
     */
    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        com.applovin.impl.privacy.cmp.a_2.e(
            first as com.applovin.impl.privacy.cmp.a_2?,
            second as com.applovin.impl.privacy.cmp.a_2.a_3?,
            third as FormError?,
            fourth as com.applovin.impl.m0_2?,
            form
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun onConsentInfoUpdateFailure(formError: FormError) {
        // The first value is the shared flag; once another path (success or timeout) has delivered
        // a result, this failure is ignored so the callback fires only once.
        val handledFlag = first as Ref.BooleanRef
        if (handledFlag.element) {
            return
        }
        val message = formError.message
        // A null message is logged as an empty string, since Log.i needs a non-null message.
        Log.i("AdsConsentManagerX", message ?: "")
        // Reports failure with the form error and timeout false; the flag, form reference,
        // completion action and callback come from the second, third and fourth values.
        ConsentManager.deliverResult(
            handledFlag,
            second as Ref.ObjectRef<Job?>,
            third as () -> Unit,
            fourth as ConsentCallback,
            canRequestAds = false, error = formError, isTimeout = false
        )
    }

    override fun a(item: n2_2?, value: v2?) {
        com.applovin.impl.l.d(
            first as com.applovin.impl.l?,
            second as com.applovin.impl.sdk.l?,
            third as com.applovin.impl.n_2?,
            fourth as com.applovin.impl.o_2?,
            item,
            value
        )
    }

    override fun a(ad: com.applovin.impl.sdk.ad.b_2?, value: String?) {
        val target = fourth as com.applovin.impl.u_2?
        com.applovin.impl.sdk.e_2.a(
            first as com.applovin.impl.sdk.e_2?,
            second as com.applovin.impl.sdk.e_2.a_2?,
            third as com.applovin.impl.sdk.d_2.a_2?,
            target,
            ad,
            value
        )
    }
}
