/*
 * Adapts eight static Hd handlers into one Function1 type whose input must be an InMobiNative, so
 * a single class stands in for eight separate function objects bound to the same owner.
 */
package app.callbacks2;

import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Hd;

import kotlin.jvm.functions.Function1;

public final class NativeAdFunction implements Function1 {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final Hd owner;

    public NativeAdFunction(Hd owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object input) {
        // Mapping: 0 a, 1 g, 2 b, 3 d, 4 e, 5 c, 6 h, and 7 or any other value f; an input that is
        // not an InMobiNative fails the cast before the handler runs.
        switch (this.variant) {
            case 0:
                return Hd.a(this.owner, (InMobiNative)input);
            case 1:
                return Hd.g(this.owner, (InMobiNative)input);
            case 2:
                return Hd.b(this.owner, (InMobiNative)input);
            case 3:
                return Hd.d(this.owner, (InMobiNative)input);
            case 4:
                return Hd.e(this.owner, (InMobiNative)input);
            case 5:
                return Hd.c(this.owner, (InMobiNative)input);
            case 6:
                return Hd.h(this.owner, (InMobiNative)input);
            default:
                return Hd.f(this.owner, (InMobiNative)input);
        }
    }
}
