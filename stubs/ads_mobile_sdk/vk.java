// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named banner load task
// (see StandInLoad: no fill unless a test fills it).
package ads_mobile_sdk;

public final class vk extends StandInLoad {
    public final gd0 loader;

    public vk(gd0 loader, m9 callback, boolean a, Object continuation) {
        super(callback);
        this.loader = loader;
    }
}
