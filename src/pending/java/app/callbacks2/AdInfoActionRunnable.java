/*
 * Wraps an A2_2 owner and its ad metadata in a Runnable, so the static call can be posted now and
 * run later; the variant fixed at construction picks which of two methods is called.
 */
package app.callbacks2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.A2_2;

public final class AdInfoActionRunnable implements Runnable {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final A2_2 owner;
    public final AdMetaInfo adMetaInfo;

    public AdInfoActionRunnable(A2_2 owner, AdMetaInfo adMetaInfo, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.adMetaInfo = adMetaInfo;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                A2_2.b(this.owner, this.adMetaInfo);
                return;
            // Every variant other than 0, negatives included, lands here.
            default:
                A2_2.a(this.owner, this.adMetaInfo);
        }
    }
}
