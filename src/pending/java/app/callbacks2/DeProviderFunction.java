/*
 * Wraps a De owner as a no-argument function, returning De.a of the owner for variant 0 and De.b
 * for any other variant, each time invoke is called.
 */
package app.callbacks2;

import com.inmobi.media.De;

import kotlin.jvm.functions.Function0;

public final class DeProviderFunction implements Function0 {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final De owner;

    public DeProviderFunction(De owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return De.a(this.owner);
            default:
                return De.b(this.owner);
        }
    }
}
