/*
 * Adapts two static Ff handlers to a one-argument function taking a Boolean, so callers expecting
 * a Function1 can route the value to the owner.
 */
package app.callbacks2;

import com.inmobi.media.Ff;

import kotlin.jvm.functions.Function1;

public final class BooleanFunction implements Function1 {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final Ff owner;

    public BooleanFunction(Ff owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object input) {
        int selected = this.variant;
        // Unboxing throws ClassCastException for a non-Boolean input and NullPointerException for
        // null, before any handler runs.
        boolean value = (Boolean) input;
        switch (selected) {
            case 0:
                return Ff.a(this.owner, value);
            default:
                return Ff.b(this.owner, value);
        }
    }
}
