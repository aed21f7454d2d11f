/*
 * Coroutine body that sets a bitmap on an image view and then removes the progress bar shown in
 * its place. It has no suspension point, so every invoke call finishes the whole update before
 * returning Unit.
 */
package app.result;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ApplyBitmapCoroutineD extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public final ImageView imageView;

    public final Bitmap bitmap;

    public final ProgressBar progressBar;

    public ApplyBitmapCoroutineD(ImageView imageView, Bitmap bitmap, ProgressBar progressBar, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.progressBar = progressBar;
    }

    /**
     * Produces a fresh instance for the given continuation from the same captured view and bitmap
     * references; the first argument is unused.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        Bitmap bitmap = this.bitmap;
        ProgressBar progressBar = this.progressBar;
        return new ApplyBitmapCoroutineD(this.imageView, bitmap, progressBar, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ApplyBitmapCoroutineD applyBitmapCoroutineD = (ApplyBitmapCoroutineD) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        applyBitmapCoroutineD.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.imageView.setImageBitmap(this.bitmap);
        // 8 is View.GONE, removing the bar from layout as well as from view. Since both steps
        // change views, dispatch this on the UI thread.
        this.progressBar.setVisibility(8);
        return Unit.INSTANCE;
    }
}
