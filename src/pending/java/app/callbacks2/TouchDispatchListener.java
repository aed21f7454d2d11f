/*
 * Routes touch events for a view to one of four static r6_2 handlers along with the owner: 0 to c,
 * 1 to d, 2 to b, and any other value to a.
 */
package app.callbacks2;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.r6_2;

public final class TouchDispatchListener implements View.OnTouchListener {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final r6_2 owner;

    public TouchDispatchListener(r6_2 owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    /**
     * The handler's result becomes the consumed flag; returning true stops Android from passing
     * the event to the view's own onTouchEvent.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.variant) {
            case 0:
                return r6_2.c(this.owner, view, event);
            case 1:
                return r6_2.d(this.owner, view, event);
            case 2:
                return r6_2.b(this.owner, view, event);
            default:
                return r6_2.a(this.owner, view, event);
        }
    }
}
