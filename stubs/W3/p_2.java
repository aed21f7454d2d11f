// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named native load task
// (see ads_mobile_sdk.StandInLoad: no fill unless a test fills it).
package W3;

import ads_mobile_sdk.StandInLoad;
import ads_mobile_sdk.gk2;

public final class p_2 extends StandInLoad {
    public final gk2 load;

    public p_2(gk2 load, Object callback, Object continuation) {
        super(callback);
        this.load = load;
    }
}
