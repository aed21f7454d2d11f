/*
 * Called with no arguments when consent gathering takes too long, it ends the wait the same way
 * the consent listener does: it logs a TIMEOUT consent state timed from startTime, clears
 * consent-requested and resumes the splash flow.
 */
package app.splash;

import app.config.AdConfig2;
import app.config.ViewUtils;
import analytics.EventValue;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.SplashActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Invoked when waiting for consent times out: records the timeout and moves the splash flow on.
 */
public final class ConsentTimeoutAction implements Function0<Unit> {
    public final SplashActivity activity;
    public final long startTime;

    public ConsentTimeoutAction(SplashActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public final Unit invoke() {
        int i = SplashActivity.SHARED_STATE;
        AdConfig2.logDebug("consent timed out");
        ViewUtils.logBreadcrumb("Splash consent timed out");
        // startTime is boxed to Long here, and a timeout has no error message, so null is passed.
        this.activity.logConsentState(Long.valueOf(this.startTime), (String) null, EventValue.TIMEOUT);
        this.activity.setConsentRequested(false);
        this.activity.nowCallSplash();
        return Unit.INSTANCE;
    }
}
