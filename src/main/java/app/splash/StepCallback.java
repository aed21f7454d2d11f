/*
 * Drives the splash step sequence. Each instance holds the splash activity, the list of remaining
 * steps and a step index. On invoke it either opens home, shows the splash ad, starts the
 * interstitial step, or hands the remaining list back to runSteps.
 */
package app.splash;

import ads.AdDisplayKt;

import ads.manager.AdManager;
import ads.manager.AdUtils;

import app.config.ViewUtils;

import android.widget.TextView;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.SplashActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StepCallback implements Function0 {
    public final SplashActivity activity;
    public final List pendingItems;
    /**
     * 0 handles paywall close, 1 starts the interstitial step, 2 handles interstitial close, and
     * any other value handles a blocked interstitial.
     */
    public final int step;

    public StepCallback(SplashActivity activity, List pendingItems, int i) {
        this.step = i;
        this.activity = activity;
        this.pendingItems = pendingItems;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        List list = this.pendingItems;
        SplashActivity splashActivity = this.activity;
        switch (this.step) {
            case 0:
                int i = SplashActivity.startMode;
                // The callback can fire after the screen has closed, so all work is skipped once
                // the activity is destroyed or finishing.
                if (!splashActivity.isDestroyed() && !splashActivity.isFinishing()) {
                    ViewUtils.log("Step paywall closed (premium=" + AdUtils.isPremium(splashActivity) + ")");
                    // Premium users go straight to home. Otherwise an empty list means no steps
                    // remain, so the splash ad is shown and followed by SplashStepAction 12. A
                    // non-empty list continues the sequence.
                    if (AdUtils.isPremium(splashActivity)) {
                        splashActivity.openHome();
                    } else if (list.isEmpty()) {
                        // The skip button is made visible only when an ad for the chosen splash
                        // config is already cached.
                        if (AdDisplayKt.isAdCached(AdManager.INSTANCE, ViewUtils.chooseSplashConfig())) {
                            ((TextView) splashActivity.getBinding().txtSkip).setVisibility(0);
                        }
                        ViewUtils.showAdThen(splashActivity, new SplashStepAction(splashActivity, 12));
                    } else {
                        splashActivity.runSteps(list);
                    }
                }
                return Unit.INSTANCE;
            case 1:
                int i2 = SplashActivity.startMode;
                splashActivity.runInterstitialStep(list);
                return Unit.INSTANCE;
            case 2:
                int i3 = SplashActivity.startMode;
                ViewUtils.log("Step interstitial closed");
                splashActivity.setInterstitialDone(true);
                splashActivity.runSteps(list);
                return Unit.INSTANCE;
            default:
                int i4 = SplashActivity.startMode;
                ViewUtils.log("Step interstitial not shown (blocked)");
                // Both the blocked and closed outcomes mark the interstitial done before resuming
                // the list, so the sequence advances the same way either way.
                splashActivity.setInterstitialDone(true);
                splashActivity.runSteps(list);
                return Unit.INSTANCE;
        }
    }
}
