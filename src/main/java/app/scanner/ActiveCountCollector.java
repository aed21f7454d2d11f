/*
 * Coroutine body that runs one database job through ResultActionHandler(0) and hands the resulting
 * number, as an int, to a_2.d. The view model supplies the DAO lazily. create binds a fresh copy
 * to a new continuation, and invoke runs it at once with Unit, so the whole body completes in one
 * step without suspending.
 */
package app.scanner;

import app.dispatch.ModelDao;
import app.dispatch.ResultActionHandler;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Same as PendingCountCollector but uses handler 0.
 */
public final class ActiveCountCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResultViewModel viewModel;

    public ActiveCountCollector(ResultViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ActiveCountCollector(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ActiveCountCollector) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the coroutine was resumed with one, before any database work
        // starts.
        ResultKt.throwOnFailure(result);
        ModelDao modelDao = (ModelDao) this.viewModel.databaseLazy.getValue();
        // With no DAO the job does nothing and a_2.d is not called.
        if (modelDao != null) {
            ResultActionHandler block = new ResultActionHandler(0);
            // performBlocking runs the handler on the calling thread with the read-only flag false
            // and the transaction flag true; its result must be a Number or the cast fails.
            android.support.v4.media.session.a_2.d(((Number) androidx.room.util.DBUtil.performBlocking(modelDao.db, false, true, block)).intValue());
        }
        return Unit.INSTANCE;
    }
}
