/*
 * Applies a stored Set together with the function's input to one of two static handlers: Ml.a with
 * a wl input for variant 0, Zi.a with an N4_2 input otherwise.
 */
package app.callbacks2;

import com.inmobi.media.Ml;
import com.inmobi.media.N4_2;
import com.inmobi.media.Zi;
import com.inmobi.media.wl;

import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class SetFunction implements Function1 {
    // Selects which handler the call is forwarded to
    public final int variant;
    /**
     * The same Set reference is passed on every invoke, so changes made to it between calls are
     * visible to the handler.
     */
    public final Set items;

    public SetFunction(int variant, Set items) {
        this.variant = variant;
        this.items = items;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.variant) {
            case 0:
                return Ml.a(this.items, (wl)input);
            default:
                return Zi.a(this.items, (N4_2)input);
        }
    }
}
