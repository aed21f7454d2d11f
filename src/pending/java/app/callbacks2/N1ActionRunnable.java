/*
 * Runs an action on an n1_2 owner as a Runnable, calling n1_2.c for variant 0 and n1_2.b for every
 * other value.
 */
package app.callbacks2;

import com.inmobi.media.n1_2;

public final class N1ActionRunnable implements Runnable {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final n1_2 owner;

    public N1ActionRunnable(n1_2 owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                n1_2.c(this.owner);
                return;
            default:
                n1_2.b(this.owner);
        }
    }
}
