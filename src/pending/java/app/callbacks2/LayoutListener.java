/*
 * Runs work after a global layout pass, dispatching to one of two unrelated handlers; fields are
 * stored as Object and cast to the types the chosen handler needs.
 */
package app.callbacks2;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.applovin.impl.f1_2;
import com.inmobi.ads.WatermarkData;
import com.inmobi.media.Ej;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    // Selects which handler the call is forwarded to
    public final int variant;
    public final Object content;
    public final Object extra;

    /**
     * For variant 0, target, content and extra must be an Ej, a byte array and WatermarkData;
     * otherwise an f1_2, a View and a FrameLayout, or onGlobalLayout throws ClassCastException.
     */
    public LayoutListener(Object target, Object content, Object extra, int variant) {
        this.variant = variant;
        this.target = target;
        this.content = content;
        this.extra = extra;
    }

    @Override
    public final void onGlobalLayout() {
        // Nothing here detaches the listener, so the handler is called on every global layout pass
        // while it stays registered.
        switch (this.variant) {
            case 0:
                Ej.a((Ej)this.target, (byte[])this.content, (WatermarkData)this.extra);
                return;
            default:
                f1_2.h((f1_2)this.target, (View)this.content, (FrameLayout)this.extra);
        }
    }
}
