/*
 * Runs the consent step before ads load. It starts a timeout coroutine, checks the network, then
 * asks the consent SDK for an update. The timer and the offline path report through deliverResult,
 * which shares a BooleanRef flag and the timer's Job, so only the first report goes out and it
 * cancels the timer. The SDK listeners get the same flag and job. A timeout calls
 * complateCallback; the other outcomes call onAdsAllowed or onAdsNotAllowed on the listener.
 */
package ads.manager

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.base.BaseActivity
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ConsentManager(context: Context) {
    val appContext: Context = context.applicationContext
    val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(appContext)

    companion object {
        @Volatile
        private var instance: ConsentManager? = null


        // Double-checked locking: the volatile read skips the lock once the instance is set, and
        // the second check inside synchronized stops two threads from each building one.
        fun getInstance(context: Context): ConsentManager {
            return instance ?: synchronized(this) {
                instance ?: ConsentManager(context).also { instance = it }
            }
        }

        @JvmStatic
        fun deliverResult(
            isDeliveredToListener: Ref.BooleanRef,
            timeoutJob: Ref.ObjectRef<Job?>,
            complateCallback: () -> Unit,
            listener: ConsentCallback,
            canRequestAds: Boolean,
            error: FormError?,
            isTimeout: Boolean
        ) {
            // The first caller wins; later calls return here, for example a timer that fires after
            // another report was already delivered.
            if (isDeliveredToListener.element) return
            isDeliveredToListener.element = true
            timeoutJob.element?.cancel()
            Log.e(
                "AdsConsentManagerX",
                "deliverResult: canRequestAds=$canRequestAds, isTimeout=$isTimeout, error=${error?.message}"
            )

            // A timeout ignores canRequestAds and error and reports only through complateCallback.
            if (isTimeout) {
                complateCallback()
            } else if (canRequestAds) {
                listener.onAdsAllowed(error)
            } else {
                listener.onAdsNotAllowed(error)
            }
        }
    }

    fun logConsentEvent(activity: BaseActivity, event: String) {
        if (AdManager.isSdkReady) {
            AdUtils.logEventWithBundle(activity, event, Bundle())
        }
    }

    fun gatherConsentWithTimeout(
        activity: BaseActivity, onConsentGatheringCompleteListener: ConsentCallback, complateCallback: () -> Unit
    ) {
        Log.e(
            "AdsConsentManagerX",
            "gatherConsentWithTimeout: ${a_2.L(activity)}"
        )
        Log.e(
            "AdsConsentManagerX",
            "canRequestAds: ${consentInformation.canRequestAds()}"
        )
        // When a_2.L(activity) is false, ads are allowed at once with no error, and no timer or
        // consent request starts.
        if (!a_2.L(activity)) {
            onConsentGatheringCompleteListener.onAdsAllowed(null)
            return
        }
        val isDeliveredToListener = Ref.BooleanRef()
        val timeoutJob = Ref.ObjectRef<Job?>()

        // A missing, zero or negative setting falls back to 6, so the timer waits 6000 ms; a
        // setting of 10 gives 10000 ms.
        val timeoutSeconds =
            AdConfigLoader.remoteConfig?.consentSettings?.maxConsentTimerSeconds
                ?.takeIf { it > 0 } ?: 6L

        val timeoutMillis = timeoutSeconds.coerceAtLeast(1L) * 1000

        // Runs in the activity's lifecycleScope, so the timer ends if the activity is destroyed;
        // its cancellation, including the one from deliverResult, is swallowed.
        timeoutJob.element =
            activity.lifecycleScope.launch {
                try {
                    delay(timeoutMillis)
                    deliverResult(
                        isDeliveredToListener,
                        timeoutJob,
                        complateCallback,
                        onConsentGatheringCompleteListener,
                        canRequestAds = false,
                        error = null,
                        isTimeout = true
                    )
                } catch (e: CancellationException) {
                }
            }

        val shouldRequestConsent = AdUtils.isNetworkAvailable(activity)

        // When offline, no consent is requested, and the caller gets onAdsNotAllowed unless the
        // timer has already reported.
        if (!shouldRequestConsent) {
            if (!isDeliveredToListener.element) {
                deliverResult(
                    isDeliveredToListener,
                    timeoutJob,
                    complateCallback,
                    onConsentGatheringCompleteListener,
                    canRequestAds = false,
                    error = null,
                    isTimeout = false
                )
            }
            return
        }

        val params =
            ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()

        logConsentEvent(activity, "consent_requested")

        // Both listeners receive the same flag, timer job and callbacks as the timer coroutine, so
        // they share its single-delivery state.
        consentInformation.requestConsentInfoUpdate(activity,
            params,
            ConsentUpdateSuccessListener(
                onConsentGatheringCompleteListener, this, activity, complateCallback, isDeliveredToListener, timeoutJob
            ),
            AdsConsentCallback(
                isDeliveredToListener, timeoutJob, complateCallback, onConsentGatheringCompleteListener
            ))


    }

}
