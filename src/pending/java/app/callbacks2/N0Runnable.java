/*
 * Defers a call to one of two N0_2.a overloads carrying a host, a time value, a flag and an oj
 * config; the variant decides whether the host is passed as an Ej view or as an Activity.
 */
package app.callbacks2;

import android.app.Activity;
import android.view.KeyEvent;

import com.inmobi.media.Ej;
import com.inmobi.media.N0_2;
import com.inmobi.media.oj;

public final class N0Runnable implements Runnable {
    public final N0_2 owner;
    // Either an Ej view or an Activity, depending on the variant
    public final KeyEvent.Callback host;
    public final boolean flag;
    // Selects which handler the call is forwarded to
    public final int variant;
    /**
     * Passed through unchanged as a long; this class does not interpret it.
     */
    public final long time;
    public final oj config;

    public N0Runnable(N0_2 owner, KeyEvent.Callback host, long time, boolean flag, oj config, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.host = host;
        this.time = time;
        this.flag = flag;
        this.config = config;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                // The cast to Ej or Activity selects the overload; a host of the other type throws
                // ClassCastException.
                N0_2.a(this.owner, (Ej)this.host, this.time, this.flag, this.config);
                return;
            default:
                N0_2.a(this.owner, (Activity)this.host, this.time, this.flag, this.config);
        }
    }
}
