/*
 * Coroutine body that loads a list through ResultActionHandler(3) and hands it to the view model's
 * results holder via i. It reads both the holder and the lazily created DAO from the same view
 * model and runs the query synchronously. create binds a fresh copy to a new continuation, and
 * invoke runs it at once, so the body finishes in one step.
 */
package app.scanner;

import app.dispatch.ModelDao;
import app.dispatch.ResultActionHandler;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class HistoryListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResultViewModel viewModel;

    public HistoryListLoader(ResultViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HistoryListLoader(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((HistoryListLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ResultViewModel viewModel = this.viewModel;
        androidx.lifecycle.H_2 holder = (androidx.lifecycle.H_2) viewModel.getResultsHolder();
        ModelDao modelDao = (ModelDao) viewModel.databaseLazy.getValue();
        // Stays null when there is no DAO, so the holder then receives null rather than an empty
        // list.
        List list = null;
        if (modelDao != null) {
            ResultActionHandler block = new ResultActionHandler(3);
            // Runs read-only and outside a transaction, on the calling thread.
            list = (List) androidx.room.util.DBUtil.performBlocking(modelDao.db, true, false, block);
        }
        holder.i(list);
        return Unit.INSTANCE;
    }
}
