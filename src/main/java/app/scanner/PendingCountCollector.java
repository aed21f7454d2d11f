/*
 * Coroutine body that runs one database job through ResultActionHandler(1) and passes the numeric
 * result, as an int, to a_2.d. It differs from ActiveCountCollector only in that handler kind.
 * create binds a copy to a new continuation, and invoke runs it immediately with Unit, so it
 * completes in a single step.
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

public final class PendingCountCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResultViewModel viewModel;

    public PendingCountCollector(ResultViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PendingCountCollector(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PendingCountCollector) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ModelDao modelDao = (ModelDao) this.viewModel.databaseLazy.getValue();
        // A null DAO skips the work entirely, and a_2.d is not called.
        if (modelDao != null) {
            ResultActionHandler block = new ResultActionHandler(1);
            // Executed synchronously, not read-only and inside a transaction; a result that is not
            // a Number would fail the cast.
            android.support.v4.media.session.a_2.d(((Number) androidx.room.util.DBUtil.performBlocking(modelDao.db, false, true, block)).intValue());
        }
        return Unit.INSTANCE;
    }
}
