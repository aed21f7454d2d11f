/*
 * Defers one of three single-string calls on a ub owner: ub.a for variant 0, ub.b for 1, and ub.c
 * for any other value.
 */
package app.callbacks2;

import com.inmobi.media.ub;

public final class UbStringRunnable implements Runnable {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final String value;
    public final ub owner;

    public UbStringRunnable(ub owner, String value, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        int selected = this.variant;
        String text;
        // The string is passed exactly as stored; these two-argument overloads differ from the
        // owner-only and two-string ub methods called elsewhere in this package.
        switch (selected) {
            case 0:
                text = this.value;
                ub.a(this.owner, text);
                return;
            case 1:
                text = this.value;
                ub.b(this.owner, text);
                return;
            default:
                text = this.value;
                ub.c(this.owner, text);
        }
    }
}
