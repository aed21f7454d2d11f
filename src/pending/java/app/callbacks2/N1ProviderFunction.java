/*
 * Exposes three no-argument accessors of an n1_2 owner through Function0: variant 0 calls n1_2.d,
 * 1 calls n1_2.e, and any other value calls n1_2.a, on each invoke.
 */
package app.callbacks2;

import com.inmobi.media.n1_2;

import kotlin.jvm.functions.Function0;

public final class N1ProviderFunction implements Function0 {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final n1_2 owner;

    public N1ProviderFunction(n1_2 owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return n1_2.d(this.owner);
            case 1:
                return n1_2.e(this.owner);
            default:
                return n1_2.a(this.owner);
        }
    }
}
