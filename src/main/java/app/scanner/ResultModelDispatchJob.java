/*
 * Coroutine body that hands one stored ResultModel to a callback. create copies both the callback
 * and the model into a new instance bound to the given continuation. invoke runs that instance at
 * once with Unit, so the callback runs within the launching coroutine and the body ends in one
 * step.
 */
package app.scanner;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResultModelDispatchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final ResultModel resultModel;

    public ResultModelDispatchJob(Function1 callback, ResultModel resultModel, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.resultModel = resultModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ResultModelDispatchJob(this.callback, this.resultModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ResultModelDispatchJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The callback's return value is discarded, and any exception it throws propagates out of
        // the coroutine.
        this.callback.invoke(this.resultModel);
        return Unit.INSTANCE;
    }
}
