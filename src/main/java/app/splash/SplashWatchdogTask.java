/*
 * Polls a SplashActivity until the flow may move on; each run either stops, calls callActivity
 * with reason "watchdog", or reschedules itself on the activity's handler.
 */
package app.splash;

import app.config.ViewUtils;

import android.os.Handler;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.SplashActivity;

/** Delayed tasks: the splash watchdog check, and posting a timed message to a controller's handler. */
public final class SplashWatchdogTask implements Runnable {
    public final int kind;
    public final long millis;
    public final Object target;

    public SplashWatchdogTask(int kind, long millis, Object target) {
        this.kind = kind;
        this.target = target;
        this.millis = millis;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SplashActivity splashActivity = (SplashActivity) this.target;
                // Once the activity is destroyed, finishing or has launched its next activity, the
                // task returns without re-posting, and that ends the polling.
                if (splashActivity.isDestroyed() || splashActivity.isFinishing() || splashActivity.getActivityLaunched()) {
                    return;
                }
                // This fires only when the watchdog is armed, the activity is not busy and it is
                // no longer waiting on consent; millis appears only in the log, so 3000 gives
                // "budget 3000ms spent".
                if (splashActivity.getWatchdogArmed() && !splashActivity.isBusy() && !splashActivity.getConsentRequested()) {
                    ViewUtils.logWarning("Splash budget spent - continuing the flow", "Splash");
                    ViewUtils.logBreadcrumb("Splash watchdog fired (budget " + this.millis + "ms spent)");
                    splashActivity.callActivity("watchdog");
                    return;
                }
                // Otherwise the same instance checks again every 500 ms.
                splashActivity.getHandler().postDelayed(this, 500L);
                return;
        }
    }
}
