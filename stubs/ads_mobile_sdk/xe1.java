// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named interstitial load task
// (see StandInLoad: no fill unless a test fills it).
package ads_mobile_sdk;

public final class xe1 extends StandInLoad {
    public final yl2 loader;

    public xe1(yl2 loader, Object callback, Object continuation) {
        super(callback);
        this.loader = loader;
    }
}
