package app.result;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Refreshes the simple result display from the model the activity holds.
 */
public final class ReloadResultCoroutineB extends E7.i_2 implements Function2 {

    public final ScanResultActivity activity;

    public ReloadResultCoroutineB(ScanResultActivity scanResultActivity, C7.b_2 continuation) {
        super(2, continuation);
        this.activity = scanResultActivity;
    }

    @Override
    public final C7.b_2 create(Object obj, C7.b_2 continuation) {
        return new ReloadResultCoroutineB(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReloadResultCoroutineB reloadResultCoroutineB = (ReloadResultCoroutineB) create((Y7.F_2) obj, (C7.b_2) obj2);
        Unit unit = Unit.INSTANCE;
        reloadResultCoroutineB.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        D7.a_2 coroutineSingletons = D7.a_2.COROUTINE_SUSPENDED;
        // A failure passed in is thrown before any redraw.
        ResultKt.throwOnFailure(obj);
        int flag = ScanResultActivity.DEFAULT_FLAG;
        ScanResultActivity scanResultActivity = this.activity;
        // The model is fetched at run time rather than when this coroutine was created.
        scanResultActivity.showSimpleResult(scanResultActivity.getResultModel());
        return Unit.INSTANCE;
    }
}
