/*
 * Wraps a kb owner and its ad metadata as a Runnable for later execution, forwarding run to kb.b
 * for variant 0 and to kb.a otherwise.
 */
package app.callbacks2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.kb;

public final class AdInfoRunnable implements Runnable {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final AdMetaInfo adMetaInfo;
    public final kb owner;

    public AdInfoRunnable(kb owner, AdMetaInfo adMetaInfo, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.adMetaInfo = adMetaInfo;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                kb.b(this.owner, this.adMetaInfo);
                return;
            // Reached by any variant except 0, so an unexpected code still invokes kb.a rather
            // than doing nothing.
            default:
                kb.a(this.owner, this.adMetaInfo);
        }
    }
}
