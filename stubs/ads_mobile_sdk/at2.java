// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named rewarded interstitial
// load task (see StandInLoad: no fill unless a test fills it).
package ads_mobile_sdk;

public final class at2 extends StandInLoad {
    public final um2 loader;

    public at2(um2 loader, Object callback, Object continuation) {
        super(callback);
        this.loader = loader;
    }
}
