package app.splash;

import app.analytics.Analytics;

import ads.AdDisplayKt;
import ads.AdPlacement;
import ads.manager.AdManager;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.a_2;

import androidx.lifecycle.H_2;
import androidx.lifecycle.M_2;

import app.ads4.WelcomeBackAdManager;
import app.config.ViewUtils;
import app.home.HomeActions;
import app.home.HomeNavigation;
import app.result.ActionCallback;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.Ba;
import com.inmobi.media.Ej;
import com.inmobi.media.G0_2;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.SplashActivity;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity;

import events.EventFactory;

import dbcompat.MethodHolder;

import analytics.EventParam;
import analytics.EventType;
import analytics.EventValue;

import session.RemoveAdsSession;

import lazyvalue.LazyHolder;

import java.lang.reflect.Method;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/**
 * One Function0 type serves many unrelated callbacks; caseIndex picks the behaviour, and any value
 * above 28 takes the default branch.
 */
public final class SplashCallback implements Function0 {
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
                // Sets only the static flag; nothing else runs in this case.
                a_2.c = true;
                return Unit.INSTANCE;
            case 2:
                int i3 = HomeActivity.startTabIndex;
                // The flag is set before the callbacks run, so they observe it already set.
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
                // Cases 3 and 4 are identical: both clear resumeHandled and log the timeout.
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
                Function0 homeActions2 = a_2.t;
                if (homeActions2 != null) {
                    homeActions2.invoke();
                }
                return Unit.INSTANCE;
            case 6:
                int i7 = HomeActivity.startTabIndex;
                return Unit.INSTANCE;
            case 7:
                // Always returns TRUE; a constant predicate.
                return Boolean.TRUE;
            case 8:
                Function0 function0 = RemoveAdsSession.pendingAction;
                // The pending action is cleared before it runs, so it runs at most once even if it
                // triggers this callback again.
                RemoveAdsSession.pendingAction = null;
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            case 9:
                // Same as case 8: take the action, clear it, then run it.
                Function0 function02 = RemoveAdsSession.pendingAction;
                RemoveAdsSession.pendingAction = null;
                if (function02 != null) {
                    function02.invoke();
                }
                return Unit.INSTANCE;
            case 10:
                Analytics.logEvent(EventFactory.create(EventType.PERM_RESULT, MapsKt.mapOf(TuplesKt.to(EventParam.SCREEN_NAME, EventValue.SCANNER), TuplesKt.to(EventParam.ACTION, EventValue.CAMERA_PERMISSION), TuplesKt.to(EventParam.STATUS, EventValue.DISMISSED))));
                return Unit.INSTANCE;
            case 11:
                // Cases 11 and 12 each return a new instance on every call.
                return new H_2();
            case 12:
                return new H_2();
            case 13:
                try {
                    // Looks up a hidden SQLiteDatabase method by reflection; any failure returns
                    // null.
                    Method method2 = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    method2.setAccessible(true);
                    method = method2;
                } catch (Throwable unused) {
                }
                return method;
            case 14:
                try {
                    // Uses the lazily resolved method from MethodHolder; this case returns null if
                    // it is absent or the lookup fails.
                    Method method3 = (Method) ((LazyHolder) MethodHolder.lazyMethod).getValue();
                    if (method3 != null) {
                        Class<?> returnType = method3.getReturnType();
                        if (returnType != null) {
                            // The signature must match exactly (int, listener, int,
                            // CancellationSignal) or the lookup throws and null is returned.
                            method = returnType.getDeclaredMethod("beginTransaction", new Class[]{Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class});
                        }
                    }
                } catch (Throwable unused2) {
                }
                return method;
            case 15:
                // A new main-thread Handler is made on every call.
                return new Handler(Looper.getMainLooper());
            case 16:
                // Uses elapsedRealtime, so the time keeps counting in deep sleep and is unaffected
                // by wall-clock changes.
                WelcomeBackAdManager.lastShownTime = SystemClock.elapsedRealtime();
                return Unit.INSTANCE;
            case 17:
                return InMobiBanner.e();
            case 18:
                ViewUtils.attemptsCleared = true;
                // Cases 18 and 19 are identical: mark attempts cleared and reset the count.
                ViewUtils.attemptCount = 0;
                return Unit.INSTANCE;
            case 19:
                ViewUtils.attemptsCleared = true;
                ViewUtils.attemptCount = 0;
                return Unit.INSTANCE;
            case 20:
                // Loads the back placement only when neither placement is available, so nothing
                // loads if either one already is.
                if (!ViewUtils.isAdAvailable(AdPlacement.QR_SCAN_V71) && !ViewUtils.isAdAvailable(AdPlacement.QR_SCAN_BACK_V71)) {
                    ViewUtils.logWithTag("QR_SCAN_V71 unavailable - loading QR_SCAN_BACK_V71", "Splash");
                    AdDisplayKt.loadAdWithDefaults(AdManager.instance, M_2.i, AdPlacement.QR_SCAN_BACK_V71, null, null);
                }
                return Unit.INSTANCE;
            case 21:
                // Cases 21 and 23 reset only the count and leave attemptsCleared unchanged.
                ViewUtils.attemptCount = 0;
                return Unit.INSTANCE;
            case 22:
                ViewUtils.callbackFired = true;
                return Unit.INSTANCE;
            case 23:
                ViewUtils.attemptCount = 0;
                return Unit.INSTANCE;
            case 24:
                return Ba.b();
            case 25:
                return Ej.f();
            case 26:
                return Ej.A();
            case 27:
                return Ej.C();
            case 28:
                return G0_2.a();
            default:
                return G0_2.b();
        }
    }
}
