package app.result;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-renders the activity's simple result view from its current result model.
 */
public final class ReloadResultCoroutineA extends E7.i_2 implements Function2 {

    public final ScanResultActivity activity;

    public ReloadResultCoroutineA(ScanResultActivity scanResultActivity, C7.b_2 continuation) {
        super(2, continuation);
        this.activity = scanResultActivity;
    }

    @Override
    public final C7.b_2 create(Object obj, C7.b_2 continuation) {
        return new ReloadResultCoroutineA(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReloadResultCoroutineA reloadResultCoroutineA = (ReloadResultCoroutineA) create((Y7.F_2) obj, (C7.b_2) obj2);
        Unit unit = Unit.INSTANCE;
        reloadResultCoroutineA.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        D7.a_2 coroutineSingletons = D7.a_2.COROUTINE_SUSPENDED;
        // Rethrows a failed result before the activity is touched.
        ResultKt.throwOnFailure(obj);
        int flag = ScanResultActivity.DEFAULT_FLAG;
        ScanResultActivity scanResultActivity = this.activity;
        // Reads the model at run time, so it shows the model as it stands when this step runs.
        scanResultActivity.showSimpleResult(scanResultActivity.getResultModel());
        return Unit.INSTANCE;
    }
}
