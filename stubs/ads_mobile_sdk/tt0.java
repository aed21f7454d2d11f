// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named failed check, a
// message and a code.
package ads_mobile_sdk;

public final class tt0 extends pt0 {
    public final String a;
    public final fb1 b;

    public tt0(String message, fb1 code) {
        a = message;
        b = code;
    }
}
