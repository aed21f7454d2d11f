/*
 * Routes a view click to one of eight static handlers on oi, each given the stored callback and
 * the clicked view, so one listener class can be attached to many views with different behaviour.
 */
package app.callbacks2;

import android.view.View;

import com.inmobi.media.oi;

import kotlin.jvm.functions.Function1;

public final class ClickDispatchListener implements View.OnClickListener {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final Function1 callback;

    /**
     * The callback is handed unchanged to the chosen handler on every click; this class never
     * invokes it itself.
     */
    public ClickDispatchListener(Function1 callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                oi.a(this.callback, view);
                return;
            case 1:
                oi.b(this.callback, view);
                return;
            case 2:
                oi.c(this.callback, view);
                return;
            case 3:
                oi.d(this.callback, view);
                return;
            case 4:
                oi.e(this.callback, view);
                return;
            case 5:
                oi.f(this.callback, view);
                return;
            case 6:
                oi.g(this.callback, view);
                return;
            // Variant 7 and every value outside 0 to 6 end up in oi.h.
            default:
                oi.h(this.callback, view);
        }
    }
}
