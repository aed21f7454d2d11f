/*
 * Forwards media playback completion to a handler in one of two unrelated classes, so the target
 * is stored as Object and cast at call time.
 */
package app.callbacks2;

import android.media.MediaPlayer;

import com.inmobi.media.tp;
import com.vungle.ads.internal.ui.view.d_2;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    // Selects which handler the call is forwarded to
    public final int variant;
    /**
     * Must be a tp when the variant is 0 and a d_2 otherwise, or onCompletion throws
     * ClassCastException.
     */
    public final Object target;

    public CompletionListener(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        switch (this.variant) {
            case 0:
                tp.a((tp)this.target, player);
                return;
            default:
                d_2.b((d_2)this.target, player);
        }
    }
}
