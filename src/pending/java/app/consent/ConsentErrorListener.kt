package app.consent

import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/** Kind 1: the splash's background consent refresh failed; the splash has gone on already. */
class ConsentErrorListener(private val kind: Int) : ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(error: FormError) {
        Log.w("Splash", "Consent refresh failed: ${error.message}")
    }
}
