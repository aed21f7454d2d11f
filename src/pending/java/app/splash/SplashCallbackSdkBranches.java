/*
 * Produces a value chosen by the kind. Some kinds build fresh objects (H_2 instances, a
 * main-looper Handler). Others look up SQLite methods by reflection, read SDK getters, or reset
 * the static scan-attempt counters in ViewUtils and return Unit. Kind 20 also starts a fallback ad
 * load when neither scan placement has an ad ready. The reflective cases swallow every failure, so
 * their result can be whatever the local method variable held before.
 */
package app.splash;

// Moved aside, lines unchanged, from app/splash/SplashCallback.java: its imports and cases 11 to
// 15, 17 to 21, 23 to 28 and the default, which no code of the app selects: library and SDK
// internals (lifecycle, Room, InMobi), and scan-ad counters (18 to 21, 23) that no file here holds.
// The app selects 0, 1, 3 to 6, 8, 9, 16 and 22.
import ads.AdDisplayKt;
import ads.AdPlacement;
import ads.manager.AdManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import androidx.lifecycle.H_2;
import androidx.lifecycle.M_2;
import app.home.HomeActions;
import app.result.ActionCallback;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.Ba;
import com.inmobi.media.Ej;
import com.inmobi.media.G0_2;
import dbcompat.MethodHolder;
import lazyvalue.LazyHolder;

            /**
             * Kinds 11 and 12 each return a new H_2 on every call. No instance is shared.
             */
            case 11:
                return new H_2();
            case 12:
                return new H_2();
            case 13:
                /**
                 * Looks up the non-public getThreadSession on SQLiteDatabase and makes it
                 * accessible. Any failure leaves method unchanged.
                 */
                try {
                    Method method2 = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    method2.setAccessible(true);
                    method = method2;
                } catch (Throwable unused) {
                }
                return method;
            case 14:
                try {
                    // Kind 14 takes the lazily resolved method and looks up beginTransaction(int,
                    // SQLiteTransactionListener, int, CancellationSignal) on its return type. A
                    // null at either step, or any thrown error, leaves method unchanged.
                    Method method3 = (Method) ((LazyHolder) MethodHolder.lazyMethod).getValue();
                    if (method3 != null) {
                        Class<?> returnType = method3.getReturnType();
                        if (returnType != null) {
                            method = returnType.getDeclaredMethod("beginTransaction", new Class[]{Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class});
                        }
                    }
                } catch (Throwable unused2) {
                }
                return method;
            case 15:
                /**
                 * Returns a new Handler bound to the main looper on every call.
                 */
                return new Handler(Looper.getMainLooper());
            case 17:
                return InMobiBanner.e();
            case 18:
                /**
                 * Kinds 18 and 19 do the same thing: they mark attempts as cleared and zero the
                 * count.
                 */
                ViewUtils.attemptsCleared = true;
                ViewUtils.attemptCount = 0;
                return Unit.INSTANCE;
            case 19:
                ViewUtils.attemptsCleared = true;
                ViewUtils.attemptCount = 0;
                return Unit.INSTANCE;
            case 20:
                /**
                 * The back placement is loaded only when neither the main placement nor the back
                 * placement has an ad available. Otherwise the call only returns Unit.
                 */
                if (!ViewUtils.isAdAvailable(AdPlacement.QR_SCAN_V71) && !ViewUtils.isAdAvailable(AdPlacement.QR_SCAN_BACK_V71)) {
                    ViewUtils.logWithTag("QR_SCAN_V71 unavailable - loading QR_SCAN_BACK_V71", "Splash");
                    AdDisplayKt.loadAdWithDefaults(AdManager.instance, M_2.i, AdPlacement.QR_SCAN_BACK_V71, null, null, 28);
                }
                return Unit.INSTANCE;
            case 21:
                /**
                 * Kinds 21 and 23 zero the count without setting the cleared flag, unlike 18 and
                 * 19.
                 */
                ViewUtils.attemptCount = 0;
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
