/*
 * Turns an n1_2 owner into a one-argument function whose input type depends on variant: an X_2 for
 * 0 and 1, handled by j1_2.a and l1_2.a, and a B6_2 otherwise, handled by n1_2.a.
 */
package app.callbacks2;

import com.inmobi.media.B6_2;
import com.inmobi.media.X_2;
import com.inmobi.media.j1_2;
import com.inmobi.media.l1_2;
import com.inmobi.media.n1_2;

import kotlin.jvm.functions.Function1;

public final class TransformFunction implements Function1 {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final n1_2 owner;

    public TransformFunction(n1_2 owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.variant) {
            case 0:
                return j1_2.a(this.owner, (X_2)input);
            case 1:
                return l1_2.a(this.owner, (X_2)input);
            default:
                // This two-argument n1_2.a is a different overload from the one-argument n1_2.a
                // used by N1ProviderFunction.
                return n1_2.a(this.owner, (B6_2)input);
        }
    }
}
