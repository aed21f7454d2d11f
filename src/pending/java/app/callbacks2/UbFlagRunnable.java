/*
 * Defers a ub call taking a boolean and a message string, sent to ub.a for variant 0 and to ub.b
 * for every other value; both values are passed exactly as captured at construction.
 */
package app.callbacks2;

import com.inmobi.media.ub;

public final class UbFlagRunnable implements Runnable {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final boolean flag;
    public final ub owner;
    public final String message;

    public UbFlagRunnable(ub owner, boolean flag, String message, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.flag = flag;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                ub.a(this.owner, this.flag, this.message);
                return;
            default:
                ub.b(this.owner, this.flag, this.message);
        }
    }
}
