/*
 * Coroutine body that redisplays the activity's current result model through showSimpleResult. It
 * never suspends; invoke creates a fresh instance with the given continuation and runs the whole
 * body before returning Unit.
 */
package app.result;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReloadResultCoroutineB extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public final ScanResultActivity activity;

    public ReloadResultCoroutineB(ScanResultActivity scanResultActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = scanResultActivity;
    }

    /**
     * The new instance keeps only the activity reference; the first argument is ignored.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ReloadResultCoroutineB(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReloadResultCoroutineB reloadResultCoroutineB = (ReloadResultCoroutineB) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        reloadResultCoroutineB.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int flag = ScanResultActivity.DEFAULT_FLAG;
        ScanResultActivity scanResultActivity = this.activity;
        // getResultModel is called at run time, so whatever model the activity holds when the body
        // executes is what gets displayed.
        scanResultActivity.showSimpleResult(scanResultActivity.getResultModel());
        return Unit.INSTANCE;
    }
}
