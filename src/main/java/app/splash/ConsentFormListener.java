/*
 * Handles both outcomes of consent gathering for the splash screen: each path logs, records a
 * consent state timed from startTime, clears the activity's consent-requested flag and calls
 * nowCallSplash, so the flow goes on whether or not ads are allowed.
 */
package app.splash;

import app.config.AdConfig2;
import app.config.ViewUtils;
import analytics.EventValue;
import ads.manager.ConsentCallback;
import ads.manager.ConsentManager;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.SplashActivity;

/** Receives the consent gathering result and continues the splash flow. */
public final class ConsentFormListener implements ConsentCallback {
    public final ConsentManager consentManager;
    public final SplashActivity activity;
    public final long startTime;

    public ConsentFormListener(ConsentManager consentManager, SplashActivity activity, long startTime) {
        this.consentManager = consentManager;
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public final void onAdsAllowed(FormError formError) {
        AdConfig2.logDebug("consentGatheringComplete: " + (formError != null ? formError.getMessage() : null));
        ConsentInformation consentInformation = this.consentManager.getConsentInformation();
        ViewUtils.logBreadcrumb("Splash consent done (canRequestAds=" + consentInformation.canRequestAds() + ")");
        int i = SplashActivity.SHARED_STATE;
        SplashActivity splashActivity = this.activity;
        splashActivity.getClass();
        // Status is read again from the platform rather than from consentManager; UMP codes map 1
        // to NOT_REQUIRED, 2 to REQUIRED, 3 to OBTAINED and anything else, such as 0, to UNKNOWN,
        // so status 3 logs OBTAINED.
        int consentStatus = UserMessagingPlatform.getConsentInformation(splashActivity).getConsentStatus();
        splashActivity.logConsentState(this.startTime, null,
                consentStatus != 1
                ? consentStatus != 2 ? consentStatus != 3 ? EventValue.UNKNOWN : EventValue.OBTAINED : EventValue.REQUIRED
                : EventValue.NOT_REQUIRED);
        // The resolved flag is only ever set here, never cleared; when ads cannot be requested it
        // keeps whatever value it had.
        if (consentInformation.canRequestAds()) {
            AdConfig2.setConsentResolved(splashActivity, true);
        }
        // This is cleared before continuing because the watchdog keeps re-posting itself while the
        // flag is true.
        splashActivity.setConsentRequested(false);
        splashActivity.nowCallSplash();
    }

    @Override
    public final void onAdsNotAllowed(FormError formError) {
        AdConfig2.logDebug("consentGatheringFailed: " + (formError != null ? formError.getMessage() : null));
        ViewUtils.logBreadcrumb("Splash consent failed: " + (formError != null ? formError.getMessage() : null));
        int i = SplashActivity.SHARED_STATE;
        // A null formError is logged as a null message, still with state ERROR.
        this.activity.logConsentState(this.startTime, formError != null ? formError.getMessage() : null, EventValue.ERROR);
        this.activity.setConsentRequested(false);
        this.activity.nowCallSplash();
    }
}
