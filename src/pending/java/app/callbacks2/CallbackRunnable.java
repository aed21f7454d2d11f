/*
 * Defers a call that pairs a callback function with an Fi owner, choosing among three static
 * targets by variant: Bi.a for 0, Fi.b for 1 and Fi.a for anything else.
 */
package app.callbacks2;

import com.inmobi.media.Bi;
import com.inmobi.media.Fi;

import kotlin.jvm.functions.Function1;

public final class CallbackRunnable implements Runnable {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final Function1 callback;
    public final Fi owner;

    /**
     * The constructor takes variant, owner, callback, but every target takes callback before
     * owner; keep the two orders straight when adding a case.
     */
    public CallbackRunnable(int variant, Fi owner, Function1 callback) {
        this.variant = variant;
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                Bi.a(this.callback, this.owner);
                return;
            case 1:
                Fi.b(this.callback, this.owner);
                return;
            default:
                Fi.a(this.callback, this.owner);
        }
    }
}
