package ads.manager;

import com.google.android.ump.FormError;

/**
 * Receives the consent result: whether ads may be requested, with the form error if there was one.
 */
public abstract interface ConsentCallback {

    public abstract void onAdsAllowed(FormError formError);

    public abstract void onAdsNotAllowed(FormError formError);
}
