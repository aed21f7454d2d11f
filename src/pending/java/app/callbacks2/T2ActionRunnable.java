/*
 * Runs one of five static actions on a t2 owner when executed: 0 calls t2.c, 1 t2.d, 2 t2.f, 3
 * t2.b, and 4 or any other value t2.a.
 */
package app.callbacks2;

import com.inmobi.media.t2;

public final class T2ActionRunnable implements Runnable {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final t2 owner;

    public T2ActionRunnable(t2 owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                t2.c(this.owner);
                return;
            case 1:
                t2.d(this.owner);
                return;
            case 2:
                t2.f(this.owner);
                return;
            case 3:
                t2.b(this.owner);
                return;
            default:
                t2.a(this.owner);
        }
    }
}
