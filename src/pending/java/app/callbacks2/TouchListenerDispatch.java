/*
 * A stateless touch listener that sends each event to one of five static handlers in two different
 * libraries, picked by variant, and returns that handler's consumed flag unchanged.
 */
package app.callbacks2;

import android.view.MotionEvent;
import android.view.View;

import com.applovin.impl.adview.b_2;
import com.applovin.impl.d2_2;
import com.applovin.impl.f2_2;
import com.inmobi.media.lj;
import com.inmobi.media.wd;

public final class TouchListenerDispatch implements View.OnTouchListener {
    // Selects which handler the call is forwarded to
    public final int variant;

    public TouchListenerDispatch(int variant) {
        this.variant = variant;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // 0 goes to lj.a, 1 to wd.a, 2 to b_2.c, 3 to d2_2.F, and any other value to f2_2.I; none
        // of them receives an owner object.
        switch (this.variant) {
            case 0:
                return lj.a(view, event);
            case 1:
                return wd.a(view, event);
            case 2:
                return b_2.c(view, event);
            case 3:
                return d2_2.F(view, event);
            default:
                return f2_2.I(view, event);
        }
    }
}
