/*
 * Runs ad initialization as a Kotlin suspend lambda that returns Unit without suspending. It hands
 * the app, config and an InitializationCallbackWrapper around the callback to AdsInitializer. If
 * initialization throws, the error is logged and the callback is instead handed to an
 * ActionRunnable posted on the main thread.
 */
package ads.manager;

import android.os.Handler;
import android.os.Looper;

import app.ads.AdsInitializer;
import app.adsinit.AdResult;
import app.callbacks.ActionRunnable;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.startup.InitCallback;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MobileAdsInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppDelegate app;
    public final AdResult config;
    public final InitCallback callback;

    public MobileAdsInitCoroutine(final AppDelegate app, final AdResult config, final InitCallback callback, final Continuation completion) {
        super(2, completion);
        this.app = app;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        final AppDelegate application = this.app;
        return new MobileAdsInitCoroutine(application, this.config, this.callback, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(final Object p1, final Object p2) {
        return ((MobileAdsInitCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final InitCallback callback = this.callback;
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows if the coroutine was resumed with a failed Result, before initialization is
        // tried.
        ResultKt.throwOnFailure(o);
        try {
            AdsInitializer.initialize(this.app, this.config, new InitializationCallbackWrapper(callback));
        }

        catch (Throwable throwable) {
            AdUtils.logError("MobileAds.initialize failed, ads disabled for this session: " + throwable);

            // Dereferences AdManager.instance, so a null instance throws NullPointerException here
            // and the runnable below is not posted.
            AdManager.instance.getClass();

            // A Handler on the main Looper runs the ActionRunnable on the main thread, whatever
            // thread this coroutine runs on.
            new Handler(Looper.getMainLooper()).post(new ActionRunnable(callback, 17));
        }
        return Unit.INSTANCE;
    }


}
