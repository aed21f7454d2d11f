// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named scheduler, which runs
// the load and initialisation tasks it is handed.
package ads_mobile_sdk;

import kotlin.jvm.functions.Function1;

public final class uc1 {
    @SuppressWarnings("unchecked")
    public void a(Object task) {
        ((Function1<Object, Object>) task).invoke(null);
    }
}
