package app.result;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shows the given bitmap in the image view, then hides the progress bar.
 */
public final class ApplyBitmapCoroutineB extends E7.i_2 implements Function2 {

    public final ImageView imageView;

    public final Bitmap bitmap;

    public final ProgressBar progressBar;

    public ApplyBitmapCoroutineB(ImageView imageView, Bitmap bitmap, ProgressBar progressBar, C7.b_2 continuation) {
        super(2, continuation);
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.progressBar = progressBar;
    }

    @Override
    public final C7.b_2 create(Object obj, C7.b_2 continuation) {
        Bitmap bitmap = this.bitmap;
        ProgressBar progressBar = this.progressBar;
        return new ApplyBitmapCoroutineB(this.imageView, bitmap, progressBar, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ApplyBitmapCoroutineB applyBitmapCoroutineB = (ApplyBitmapCoroutineB) create((Y7.F_2) obj, (C7.b_2) obj2);
        Unit unit = Unit.INSTANCE;
        applyBitmapCoroutineB.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        D7.a_2 coroutineSingletons = D7.a_2.COROUTINE_SUSPENDED;
        // A failed result is thrown here, before the bitmap is applied.
        ResultKt.throwOnFailure(obj);
        this.imageView.setImageBitmap(this.bitmap);
        // 8 is View.GONE, which removes the spinner from layout.
        this.progressBar.setVisibility(8);
        return Unit.INSTANCE;
    }
}
