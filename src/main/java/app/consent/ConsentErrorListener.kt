package app.consent

import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/**
 * Told when a consent refresh that runs in the background fails (kind 1: the splash's refresh of a
 * consent already given); the screen has gone on, so the failure is only logged.
 */
class ConsentErrorListener(val kind: Int) : ConsentInformation.OnConsentInfoUpdateFailureListener {
    /**
     * Only logs, under a fixed tag with kind in the message; nothing is retried.
     */
    override fun onConsentInfoUpdateFailure(formError: FormError) {
        Log.w("AdsConsentManagerX", "consent refresh failed ($kind): ${formError.message}")
    }
}
