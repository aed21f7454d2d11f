/*
 * Coroutine body that replaces a loading state with a stock image: it hides the progress bar,
 * adjusts the image view through ViewUtils with the activity and the value 30, then sets the
 * drawable img_android. It completes in one step without suspending; invoke makes a fresh instance
 * via create and runs it immediately.
 */
package app.result;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity;

import app.config.ViewUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowFallbackImageCoroutineA extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public final ProgressBar progressBar;

    public final ScanResultActivity activity;

    public final ImageView imageView;

    public ShowFallbackImageCoroutineA(ProgressBar progressBar, ScanResultActivity scanResultActivity, ImageView imageView, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.progressBar = progressBar;
        this.activity = scanResultActivity;
        this.imageView = imageView;
    }

    /**
     * Carries the progress bar, activity and image view into a new instance for the given
     * continuation; the scope argument is ignored.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ScanResultActivity scanResultActivity = this.activity;
        ImageView imageView = this.imageView;
        return new ShowFallbackImageCoroutineA(this.progressBar, scanResultActivity, imageView, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowFallbackImageCoroutineA showFallbackImageCoroutineA = (ShowFallbackImageCoroutineA) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        showFallbackImageCoroutineA.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // 8 is View.GONE, so the bar no longer takes layout space. Every step here touches views,
        // so the coroutine must be dispatched on the UI thread.
        this.progressBar.setVisibility(8);
        ScanResultActivity scanResultActivity = this.activity;
        ImageView imageView = this.imageView;
        ViewUtils.adjustView(scanResultActivity, imageView, 30);
        imageView.setImageResource(R.drawable.img_android);
        return Unit.INSTANCE;
    }
}
