/*
 * Carries a p2_2 owner and ad metadata into a Runnable, forwarding to p2_2.b for variant 0 and
 * p2_2.a for anything else.
 */
package app.callbacks2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.p2_2;

public final class P2AdInfoRunnable implements Runnable {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final AdMetaInfo adMetaInfo;
    public final p2_2 owner;

    public P2AdInfoRunnable(p2_2 owner, AdMetaInfo adMetaInfo, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.adMetaInfo = adMetaInfo;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                p2_2.b(this.owner, this.adMetaInfo);
                return;
            // Metadata is passed on exactly as stored; this class performs no checks on it.
            default:
                p2_2.a(this.owner, this.adMetaInfo);
        }
    }
}
