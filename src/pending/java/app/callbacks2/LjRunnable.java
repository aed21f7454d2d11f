/*
 * Defers a four-argument call on Lj, passing the source, request, state and view captured at
 * construction, to Lj.b for variant 0 or Lj.a otherwise.
 */
package app.callbacks2;

import com.inmobi.media.Ej;
import com.inmobi.media.Lj;
import com.inmobi.media.Mj;
import com.inmobi.media.fk;
import com.inmobi.media.yq;

public final class LjRunnable implements Runnable {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final Ej view;
    public final Mj state;
    public final fk request;
    public final yq source;

    /**
     * Parameters arrive as source, request, state, view, while the fields are declared in the
     * reverse order; only these assignments link them, so match by name, not position, when
     * editing.
     */
    public LjRunnable(yq source, fk request, Mj state, Ej view, int variant) {
        this.variant = variant;
        this.source = source;
        this.request = request;
        this.state = state;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                Lj.b(this.source, this.request, this.state, this.view);
                return;
            default:
                Lj.a(this.source, this.request, this.state, this.view);
        }
    }
}
