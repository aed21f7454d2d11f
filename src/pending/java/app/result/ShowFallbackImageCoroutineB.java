package app.result;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity;

import app.config.ViewUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replaces an image that failed to load with a fallback drawable and hides the spinner.
 */
public final class ShowFallbackImageCoroutineB extends E7.i_2 implements Function2 {

    public final ProgressBar progressBar;

    public final ScanResultActivity activity;

    public final ImageView imageView;

    public ShowFallbackImageCoroutineB(ProgressBar progressBar, ScanResultActivity scanResultActivity, ImageView imageView, C7.b_2 continuation) {
        super(2, continuation);
        this.progressBar = progressBar;
        this.activity = scanResultActivity;
        this.imageView = imageView;
    }

    @Override
    public final C7.b_2 create(Object obj, C7.b_2 continuation) {
        ScanResultActivity scanResultActivity = this.activity;
        ImageView imageView = this.imageView;
        return new ShowFallbackImageCoroutineB(this.progressBar, scanResultActivity, imageView, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowFallbackImageCoroutineB showFallbackImageCoroutineB = (ShowFallbackImageCoroutineB) create((Y7.F_2) obj, (C7.b_2) obj2);
        Unit unit = Unit.INSTANCE;
        showFallbackImageCoroutineB.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        D7.a_2 coroutineSingletons = D7.a_2.COROUTINE_SUSPENDED;
        // Rethrows an incoming failure before any view changes.
        ResultKt.throwOnFailure(obj);
        // 8 is View.GONE, so the spinner leaves the layout.
        this.progressBar.setVisibility(8);
        ScanResultActivity scanResultActivity = this.activity;
        ImageView imageView = this.imageView;
        // Adjusts the image view with an argument of 30 before the fallback is set.
        ViewUtils.adjustView(scanResultActivity, imageView, 30);
        imageView.setImageResource(R.drawable.img_android);
        return Unit.INSTANCE;
    }
}
