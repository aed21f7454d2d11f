// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named banner ad load
// component; j hands out the banner's controller.
package ads_mobile_sdk;

import java.util.function.Supplier;

public final class gd0 {
    public final Object request;
    public final Supplier<Object> j;

    public gd0(Object component, Object request, dr2 format, boolean a, boolean b, Object baseRequest) {
        this.request = request;
        a8.l controller = new a8.l();
        j = () -> controller;
    }
}
