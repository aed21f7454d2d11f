/*
 * Suspend lambda that acts only when CreationViewModel.isFlagSet holds and the state holds a
 * ModelDao. It then runs FavoriteUpdateByUserId(enabled, count, 1) inside
 * AppUtilsKt.withTransaction on that DAO's database and passes the integer result to a_2.d. The
 * body has no suspension point, so one invokeSuspend call finishes it and returns Unit.
 */
package app.create;

import app.core.AppUtilsKt;
import app.dispatch.FavoriteUpdateByUserId;
import app.dispatch.ModelDao;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class AdLoadCoroutine extends SuspendLambda implements Function2 {
    public final CreationViewModel host;
    public final boolean enabled;
    public final int count;

    public AdLoadCoroutine(CreationViewModel viewModel, boolean flag, int i, Continuation continuation) {
        super(2, continuation);
        this.host = viewModel;
        this.enabled = flag;
        this.count = i;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CreationViewModel viewModel = this.host;
        boolean z = this.enabled;
        int i = this.count;
        return new AdLoadCoroutine(viewModel, z, i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance and runs its body right away with Unit as the resume value.
        return ((AdLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure result, before any database work.
        ResultKt.throwOnFailure(obj);
        CreationViewModel g = this.host;
        if (CreationViewModel.isFlagSet(g)) {
            ModelDao modelDao = (ModelDao) g.state.getValue();
            if (modelDao != null) {
                FavoriteUpdateByUserId b = new FavoriteUpdateByUserId(this.enabled, this.count, 1);
                android.support.v4.media.session.a_2.d(((Number) AppUtilsKt.withTransaction(modelDao.db, false, true, b)).intValue());
            }
        }
        return Unit.INSTANCE;
    }
}
