// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named interstitial ad loader,
// holding the request and format.
package ads_mobile_sdk;

public final class yl2 {
    public final Object request;
    public final dr2 format;

    public yl2(Object request, dr2 format) {
        this.request = request;
        this.format = format;
    }
}
