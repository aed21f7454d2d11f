// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named rewarded ad loader,
// holding the request and format.
package ads_mobile_sdk;

public final class um2 {
    public final Object request;
    public final dr2 format;

    public um2(Object request, dr2 format) {
        this.request = request;
        this.format = format;
    }
}
