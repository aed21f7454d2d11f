// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named holder of the SDK
// instance (a) and of the stopped flag (b), as the app's loaders read them.
package ads_mobile_sdk;

public final class gt0 {
    public static final ni1 a = new ni1();
    public static boolean b;

    private gt0() {}
}
