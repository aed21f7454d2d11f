// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named lazy holder of the
// SDK component; a() throws with the given message until MobileAds is initialised.
package ads_mobile_sdk;

public final class ni1 {
    public Object a;

    public Object a(String message) {
        if (a == null) throw new IllegalStateException(message);
        return a;
    }

    public boolean b() {
        return a != null;
    }
}
