/*
 * Holds no state besides a variant and turns thirty static no-argument factories into Function0
 * values, so many suppliers share one class. Each invoke call runs the factory again; nothing here
 * caches the result, so any sharing depends on the factory itself.
 */
package app.callbacks2;

import com.inmobi.media.If;
import com.inmobi.media.K4_2;
import com.inmobi.media.Ld;
import com.inmobi.media.Ml;
import com.inmobi.media.O6_2;
import com.inmobi.media.P6_2;
import com.inmobi.media.Pl;
import com.inmobi.media.Qq;
import com.inmobi.media.Sq;

import kotlin.jvm.functions.Function0;

public final class ProviderFunction implements Function0 {
    // Selects which factory the call is forwarded to
    public final int variant;

    public ProviderFunction(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 8 go to If, 9 to K4_2, 10 to Ld, 11 to Ml, 12 to O6_2, 13 to 18 to P6_2, 19
        // to 27 to Pl and 28 to Qq; Sq handles 29 and every other value.
        switch (this.variant) {
            case 0:
                return If.a();
            case 1:
                return If.e();
            case 2:
                return If.d();
            case 3:
                return If.i();
            case 4:
                return If.b();
            case 5:
                return If.c();
            case 6:
                return If.f();
            case 7:
                return If.g();
            case 8:
                return If.h();
            case 9:
                return K4_2.a();
            // This is the no-argument Ld.a, distinct from the Ld.a taking an owner that
            // LdProviderFunction calls.
            case 10:
                return Ld.a();
            case 11:
                return Ml.a();
            case 12:
                return O6_2.a();
            case 13:
                return P6_2.a();
            case 14:
                return P6_2.c();
            case 15:
                return P6_2.e();
            case 16:
                return P6_2.b();
            case 17:
                return P6_2.d();
            case 18:
                return P6_2.f();
            case 19:
                return Pl.d();
            case 20:
                return Pl.e();
            case 21:
                return Pl.f();
            case 22:
                return Pl.g();
            case 23:
                return Pl.h();
            case 24:
                return Pl.k();
            case 25:
                return Pl.c();
            case 26:
                return Pl.b();
            case 27:
                return Pl.j();
            case 28:
                return Qq.a();
            // Because default absorbs unknown codes, an out-of-range variant quietly returns Sq.a
            // instead of failing.
            default:
                return Sq.a();
        }
    }
}
