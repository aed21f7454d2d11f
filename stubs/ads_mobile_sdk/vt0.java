// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named passed check.
package ads_mobile_sdk;

public final class vt0 {
    public final Object a;

    public vt0(Object value) {
        a = value;
    }
}
