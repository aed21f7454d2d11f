package ads.manager

// Moved aside from ads/manager/AdsConsentCallback.kt, lines unchanged: the AppLovin branches of that
// shared listener (and its consent-form branch, which hands to AppLovin's consent code). Only AppLovin
// SDK code selects them, and AppLovin is not served.

import android.app.Activity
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
        // These casts allow null, so a null value is passed on as null. A value of another type
        // throws a ClassCastException.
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

    /**
     * An overload of a told apart only by its parameter types. Here first is read as an l and
     * second as an sdk.l.
     */
    override fun a(item: n2_2?, value: v2?) {
        // The item and value from the callback follow the four held values.
        com.applovin.impl.l.d(
            first as com.applovin.impl.l?,
            second as com.applovin.impl.sdk.l?,
            third as com.applovin.impl.n_2?,
            fourth as com.applovin.impl.o_2?,
            item,
            value
        )
    }

    /**
     * A third overload of a. Here all four held values are read as e_2 and d_2 types.
     */
    override fun a(ad: com.applovin.impl.sdk.ad.b_2?, value: String?) {
        // Read first, so a wrong type in fourth fails before the other casts run.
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
