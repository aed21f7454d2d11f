// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named SDK component, with
// the task scheduler (T2), the request-configuration holder (a1) and the application context (c).
package ads_mobile_sdk;

import android.content.Context;
import java.util.function.Supplier;

public final class fb0 {
    public final Context c;
    public final Supplier<Object> T2;
    public final Supplier<Object> a1;

    public fb0(Context context) {
        c = context;
        uc1 scheduler = new uc1();
        qq2 configuration = new qq2();
        T2 = () -> scheduler;
        a1 = () -> configuration;
    }
}
