// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named native ad load.
package ads_mobile_sdk;

public final class gk2 {
    public final Object request;
    public final dr2 format;

    public gk2(Object request, dr2 format) {
        this.request = request;
        this.format = format;
    }
}
