/*
 * Adapts an Fi owner into a one-argument function whose input type depends on the variant: a qi
 * for variant 0, an Ai for any other.
 */
package app.callbacks2;

import com.inmobi.media.Ai;
import com.inmobi.media.Fi;
import com.inmobi.media.qi;

import kotlin.jvm.functions.Function1;

public final class FiResultFunction implements Function1 {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final Fi owner;

    public FiResultFunction(Fi owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.variant) {
            case 0:
                // Both branches call methods named Fi.a; the cast picks the overload, and an input
                // of the wrong type throws ClassCastException.
                return Fi.a(this.owner, (qi)input);
            default:
                return Fi.a(this.owner, (Ai)input);
        }
    }
}
