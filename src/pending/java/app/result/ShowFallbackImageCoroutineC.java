/*
 * Coroutine body that shows a stock image where a loaded one was expected: it hides the progress
 * bar, passes the activity, image view and the value 30 to ViewUtils.adjustView, and then sets the
 * drawable img_android. It never suspends, so invoke runs the full sequence through a fresh
 * instance before returning Unit.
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

public final class ShowFallbackImageCoroutineC extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public final ProgressBar progressBar;

    public final ScanResultActivity activity;

    public final ImageView imageView;

    public ShowFallbackImageCoroutineC(ProgressBar progressBar, ScanResultActivity scanResultActivity, ImageView imageView, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.progressBar = progressBar;
        this.activity = scanResultActivity;
        this.imageView = imageView;
    }

    /**
     * Returns a fresh instance bound to the given continuation with the same three captured
     * references; the scope argument plays no part.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ScanResultActivity scanResultActivity = this.activity;
        ImageView imageView = this.imageView;
        return new ShowFallbackImageCoroutineC(this.progressBar, scanResultActivity, imageView, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowFallbackImageCoroutineC showFallbackImageCoroutineC = (ShowFallbackImageCoroutineC) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        showFallbackImageCoroutineC.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // 8 is View.GONE, so the bar stops occupying layout space. Each step touches a view, so
        // the coroutine must be dispatched on the UI thread.
        this.progressBar.setVisibility(8);
        ScanResultActivity scanResultActivity = this.activity;
        ImageView imageView = this.imageView;
        ViewUtils.adjustView(scanResultActivity, imageView, 30);
        imageView.setImageResource(R.drawable.img_android);
        return Unit.INSTANCE;
    }
}
