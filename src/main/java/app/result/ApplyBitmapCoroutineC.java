/*
 * Coroutine body that places a bitmap in an image view and then takes the progress bar out of the
 * layout. It completes in one step without suspending, so invoke applies the result immediately
 * through a fresh instance.
 */
package app.result;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ApplyBitmapCoroutineC extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public final ImageView imageView;

    public final Bitmap bitmap;

    public final ProgressBar progressBar;

    public ApplyBitmapCoroutineC(ImageView imageView, Bitmap bitmap, ProgressBar progressBar, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.progressBar = progressBar;
    }

    /**
     * Creates a new instance bound to the given continuation, keeping the same image view, bitmap
     * and progress bar; the scope argument plays no part.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        Bitmap bitmap = this.bitmap;
        ProgressBar progressBar = this.progressBar;
        return new ApplyBitmapCoroutineC(this.imageView, bitmap, progressBar, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ApplyBitmapCoroutineC applyBitmapCoroutineC = (ApplyBitmapCoroutineC) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        applyBitmapCoroutineC.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.imageView.setImageBitmap(this.bitmap);
        // 8 is View.GONE, so the bar stops taking space as well as drawing. Both calls touch views
        // and therefore need the UI thread.
        this.progressBar.setVisibility(8);
        return Unit.INSTANCE;
    }
}
