package ads.manager;

import com.google.android.ump.FormError;

/**
 * Receives the FormError when a consent form fails to load or fails to show.
 */
public abstract interface ConsentCallback {

    public abstract void onFormLoadFailure(FormError formError);

    public abstract void onFormShowFailure(FormError formError);
}
