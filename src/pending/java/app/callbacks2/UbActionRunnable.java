/*
 * Runs one of three static actions on a ub owner: ub.c for variant 0, ub.b for 1, and ub.a for any
 * other value.
 */
package app.callbacks2;

import com.inmobi.media.ub;

public final class UbActionRunnable implements Runnable {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final ub owner;

    public UbActionRunnable(ub owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                ub.c(this.owner);
                return;
            case 1:
                ub.b(this.owner);
                return;
            default:
                ub.a(this.owner);
        }
    }
}
