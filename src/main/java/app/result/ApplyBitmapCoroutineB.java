/*
 * Coroutine body that shows a loaded bitmap in an image view and then removes the progress bar
 * that stood in for it. It never suspends, so a single invoke call sets the image and hides the
 * bar in that order.
 */
package app.result;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ApplyBitmapCoroutineB extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public final ImageView imageView;

    public final Bitmap bitmap;

    public final ProgressBar progressBar;

    public ApplyBitmapCoroutineB(ImageView imageView, Bitmap bitmap, ProgressBar progressBar, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.progressBar = progressBar;
    }

    /**
     * Returns a new instance tied to the given continuation with the same three captured
     * references; the first argument is ignored.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        Bitmap bitmap = this.bitmap;
        ProgressBar progressBar = this.progressBar;
        return new ApplyBitmapCoroutineB(this.imageView, bitmap, progressBar, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ApplyBitmapCoroutineB applyBitmapCoroutineB = (ApplyBitmapCoroutineB) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        applyBitmapCoroutineB.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.imageView.setImageBitmap(this.bitmap);
        // 8 is View.GONE, which also frees the bar's layout space. Because both steps change
        // views, the coroutine must run on the UI thread.
        this.progressBar.setVisibility(8);
        return Unit.INSTANCE;
    }
}
