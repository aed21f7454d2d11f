// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named rewarded ad load
// component; i hands out the loader.
package ads_mobile_sdk;

import java.util.function.Supplier;

public final class sd0 {
    public final Supplier<Object> i;

    public sd0(Object component, Object request, Object baseRequest, dr2 format, boolean a, boolean b) {
        um2 loader = new um2(request, format);
        i = () -> loader;
    }
}
