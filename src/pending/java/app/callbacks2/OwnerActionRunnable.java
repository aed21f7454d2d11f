/*
 * Runs one of three static actions on a kb owner: kb.c for variant 0, kb.a for 1, and kb.b for any
 * other value.
 */
package app.callbacks2;

import com.inmobi.media.kb;

public final class OwnerActionRunnable implements Runnable {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final kb owner;

    public OwnerActionRunnable(kb owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                kb.c(this.owner);
                return;
            case 1:
                // These one-argument kb.a and kb.b are separate overloads from the ones taking
                // AdMetaInfo.
                kb.a(this.owner);
                return;
            default:
                kb.b(this.owner);
        }
    }
}
