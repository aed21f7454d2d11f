// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named interstitial ad load
// component; i hands out the loader.
package ads_mobile_sdk;

import java.util.function.Supplier;

public final class md0 {
    public final Supplier<Object> i;

    public md0(Object component, Object request, Object baseRequest, dr2 format, boolean a, boolean b) {
        yl2 loader = new yl2(request, format);
        i = () -> loader;
    }
}
