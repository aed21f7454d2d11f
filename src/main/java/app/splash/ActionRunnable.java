/*
 * Defers work onto a stored owner; the only handled kind, 0, treats the owner as a SplashActivity,
 * first as a StepCallback and second as a list of steps, and any other kind does nothing.
 */
package app.splash;

import app.config.ViewUtils;
import analytics.EventValue;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.SplashActivity;

import java.util.List;


/** Runs one of several deferred calls, chosen by {@code kind}, on the stored owner and arguments. */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    public ActionRunnable(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Object arg = this.first;
        Object target = this.owner;
        switch (this.kind) {
            case 0:
                SplashActivity splashActivity = (SplashActivity) target;
                List list = (List) this.second;
                StepCallback stepCallback = (StepCallback) arg;
                // Identity check: this acts only while the activity still holds this exact
                // callback, so a timer whose callback was already cleared or replaced does
                // nothing; clearing it before the steps run leaves the activity holding no
                // callback.
                if (splashActivity.getStepCallback() == stepCallback) {
                    splashActivity.setStepCallback(null);
                    ViewUtils.logBreadcrumb("Step interstitial wait cap reached");
                    splashActivity.getAdPlacement().trackEvent(EventValue.AD_SKIPPED, "wait_cap");
                    splashActivity.runSteps(list);
                    return;
                }
                return;
        }
    }
}
