// Stand-in for Google's User Messaging Platform (com.google.android.ump), which the registry does
// not serve: a consent form, which is never required here.
package com.google.android.ump;

/**
 * Unlike the UMP ConsentForm, which declares show(Activity, listener), this declares only the
 * listener.
 */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
