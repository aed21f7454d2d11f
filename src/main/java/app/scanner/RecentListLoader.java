/*
 * Coroutine body that loads a list through ResultActionHandler(4) and hands it to the view model's
 * creations holder via i. It matches HistoryListLoader except for the handler kind and the target
 * holder. create binds a fresh copy to a new continuation, and invoke runs it at once, so the
 * query runs synchronously and the body finishes in one step.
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

public final class RecentListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResultViewModel viewModel;

    public RecentListLoader(ResultViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RecentListLoader(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RecentListLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ResultViewModel viewModel = this.viewModel;
        androidx.lifecycle.H_2 holder = (androidx.lifecycle.H_2) viewModel.getCreationsHolder();
        ModelDao modelDao = (ModelDao) viewModel.databaseLazy.getValue();
        // Remains null without a DAO; the holder is still updated, with null.
        List list = null;
        if (modelDao != null) {
            ResultActionHandler block = new ResultActionHandler(4);
            // Read-only, with no transaction, run on the calling thread.
            list = (List) androidx.room.util.DBUtil.performBlocking(modelDao.db, true, false, block);
        }
        holder.i(list);
        return Unit.INSTANCE;
    }
}
