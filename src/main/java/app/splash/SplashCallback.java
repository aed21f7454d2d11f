/*
 * Groups small splash, home, remove-ads, analytics and ad-timing callbacks into one Function0.
 * Each case either writes static state held by other classes or runs a callback stored there.
 * Every case returns Unit.INSTANCE except case 7, so callers expecting a Boolean must use index 7.
 */
package app.splash;

import app.analytics.Analytics;

import android.os.SystemClock;
import android.support.v4.media.session.a_2;

import app.ads4.WelcomeBackAdManager;
import app.config.ViewUtils;
import app.home.HomeNavigation;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.SplashActivity;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity;

import events.EventFactory;

import analytics.EventParam;
import analytics.EventType;
import analytics.EventValue;

import app.support.RemoveAdsSession;

import java.lang.reflect.Method;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/**
 * One Function0 type serves many unrelated callbacks; caseIndex picks the behaviour, and any other
 * value does nothing.
 */
public final class SplashCallback implements Function0 {
    /**
     * Set once in the constructor and never changed. The handled values are 0 to 10, 16 and 22.
     */
    public final int caseIndex;

    public SplashCallback(int i) {
        this.caseIndex = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Method method = null;
        switch (this.caseIndex) {
            case 0:
                int i = SplashActivity.startMode;
                ViewUtils.log("Splash banner loaded");
                return Unit.INSTANCE;
            case 1:
                int i2 = HomeActivity.startTabIndex;
                a_2.c = true;
                return Unit.INSTANCE;
            case 2:
                int i3 = HomeActivity.startTabIndex;
                // n is set before either stored callback runs, so both callbacks already see it as
                // true. An empty (null) slot is skipped without error.
                a_2.n = true;
                Function0 actionCallback = a_2.z;
                if (actionCallback != null) {
                    actionCallback.invoke();
                }
                Function0 homeActions = a_2.u;
                if (homeActions != null) {
                    homeActions.invoke();
                }
                return Unit.INSTANCE;
            case 3:
                int i4 = HomeActivity.startTabIndex;
                // Cases 3 and 4 behave the same: each clears resumeHandled and logs the consent
                // timeout.
                HomeNavigation.resumeHandled = false;
                ViewUtils.log("Home consent timed out");
                return Unit.INSTANCE;
            case 4:
                int i5 = HomeActivity.startTabIndex;
                HomeNavigation.resumeHandled = false;
                ViewUtils.log("Home consent timed out");
                return Unit.INSTANCE;
            case 5:
                int i6 = HomeActivity.startTabIndex;
                // The stored callback is invoked but not cleared, so it runs again on every later
                // call with this index.
                Function0 homeActions2 = a_2.t;
                if (homeActions2 != null) {
                    homeActions2.invoke();
                }
                return Unit.INSTANCE;
            case 6:
                int i7 = HomeActivity.startTabIndex;
                return Unit.INSTANCE;
            case 7:
                // This is the only case whose result is Boolean.TRUE rather than Unit.
                return Boolean.TRUE;
            case 8:
                // The pending action is read and cleared before it is invoked. A second call
                // therefore finds null and does nothing, while a new action set during the
                // invocation survives. Case 9 repeats this.
                Function0 function0 = RemoveAdsSession.pendingAction;
                RemoveAdsSession.pendingAction = null;
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            case 9:
                Function0 function02 = RemoveAdsSession.pendingAction;
                RemoveAdsSession.pendingAction = null;
                if (function02 != null) {
                    function02.invoke();
                }
                return Unit.INSTANCE;
            case 10:
                // Logs a permission-result event for the scanner screen with the camera-permission
                // action and status dismissed.
                Analytics.logEvent(EventFactory.create(EventType.PERM_RESULT, MapsKt.mapOf(TuplesKt.to(EventParam.SCREEN_NAME, EventValue.SCANNER), TuplesKt.to(EventParam.ACTION, EventValue.CAMERA_PERMISSION), TuplesKt.to(EventParam.STATUS, EventValue.DISMISSED))));
                return Unit.INSTANCE;
            case 16:
                // Records the time on the elapsedRealtime clock, which counts from boot and is
                // unaffected by wall-clock changes.
                WelcomeBackAdManager.INSTANCE.setLastShownTime(SystemClock.elapsedRealtime());
                return Unit.INSTANCE;
            case 22:
                // The create-done ad has shown, so leaving the create screen shows no second one.
                ViewUtils.skipAd = true;
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
