/*
 * Suspend lambda that acts only when CreationViewModel.isFlagSet holds and the state value is a
 * non-null ModelDao. It then runs CreationFavoriteUpdate(enabled, 0) through
 * AppUtilsKt.withTransaction on the DAO's database and passes the returned number to a_2.d as an
 * int.
 */
package app.create;

import app.core.AppUtilsKt;
import app.dispatch.CreationFavoriteUpdate;
import app.dispatch.ModelDao;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class BannerLoadCoroutine extends SuspendLambda implements Function2 {
    public final CreationViewModel host;
    public final boolean enabled;

    public BannerLoadCoroutine(CreationViewModel viewModel, boolean flag, Continuation continuation) {
        super(2, continuation);
        this.host = viewModel;
        this.enabled = flag;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // New instance with the same view model and flag, tied to the supplied continuation.
        return new BannerLoadCoroutine(this.host, this.enabled, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BannerLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, before any database work.
        ResultKt.throwOnFailure(obj);
        CreationViewModel g = this.host;
        if (CreationViewModel.isFlagSet(g)) {
            ModelDao modelDao = (ModelDao) g.state.getValue();
            // A null state value skips the update, and the coroutine still completes with Unit.
            if (modelDao != null) {
                CreationFavoriteUpdate h = new CreationFavoriteUpdate(this.enabled, 0);
                android.support.v4.media.session.a_2.d(((Number) AppUtilsKt.withTransaction(modelDao.db, false, true, h)).intValue());
            }
        }
        return Unit.INSTANCE;
    }
}
