/*
 * Coroutine body that redraws the scan result screen from the activity's current result model. It
 * finishes in one step with no suspension point; invoke builds a fresh instance through create and
 * runs it at once.
 */
package app.result;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReloadResultCoroutineA extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public final ScanResultActivity activity;

    public ReloadResultCoroutineA(ScanResultActivity scanResultActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = scanResultActivity;
    }

    /**
     * Only the activity reference is carried into the new instance; the scope argument is not
     * used.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ReloadResultCoroutineA(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReloadResultCoroutineA reloadResultCoroutineA = (ReloadResultCoroutineA) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        reloadResultCoroutineA.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int flag = ScanResultActivity.DEFAULT_FLAG;
        ScanResultActivity scanResultActivity = this.activity;
        // The model is read when the body runs, not when the coroutine was built, so the latest
        // model set before dispatch is the one shown.
        scanResultActivity.showSimpleResult(scanResultActivity.getResultModel());
        return Unit.INSTANCE;
    }
}
