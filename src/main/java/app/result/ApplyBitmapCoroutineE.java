/*
 * Coroutine body that displays a bitmap in an image view and then removes the progress bar that
 * covered the wait. It runs straight through without suspending, so one invoke call applies both
 * changes in order.
 */
package app.result;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ApplyBitmapCoroutineE extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public final ImageView imageView;

    public final Bitmap bitmap;

    public final ProgressBar progressBar;

    public ApplyBitmapCoroutineE(ImageView imageView, Bitmap bitmap, ProgressBar progressBar, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.progressBar = progressBar;
    }

    /**
     * Makes a new instance for the given continuation holding the same image view, bitmap and
     * progress bar; the scope argument is not read.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        Bitmap bitmap = this.bitmap;
        ProgressBar progressBar = this.progressBar;
        return new ApplyBitmapCoroutineE(this.imageView, bitmap, progressBar, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ApplyBitmapCoroutineE applyBitmapCoroutineE = (ApplyBitmapCoroutineE) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        applyBitmapCoroutineE.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.imageView.setImageBitmap(this.bitmap);
        // 8 is View.GONE, so the bar gives up its layout space too. Both calls modify views, so
        // the coroutine must run on the UI thread.
        this.progressBar.setVisibility(8);
        return Unit.INSTANCE;
    }
}
