/*
 * Exposes five no-argument accessors on an Ld owner as a single Function0 type, selected by
 * variant.
 */
package app.callbacks2;

import com.inmobi.media.Ld;

import kotlin.jvm.functions.Function0;

public final class LdProviderFunction implements Function0 {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final Ld owner;

    public LdProviderFunction(Ld owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Mapping is 0 to c, 1 to e, 2 to b, 3 to a, and 4 or any other value to d.
        switch (this.variant) {
            case 0:
                return Ld.c(this.owner);
            case 1:
                return Ld.e(this.owner);
            case 2:
                return Ld.b(this.owner);
            case 3:
                return Ld.a(this.owner);
            default:
                return Ld.d(this.owner);
        }
    }
}
