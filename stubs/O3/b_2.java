// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named banner view; a()
// readies it for a load, c holds the banner's controller. It stays empty (no ad fills here).
package O3;

import android.content.Context;
import android.widget.FrameLayout;

public final class b_2 extends FrameLayout {
    public a8.l c;

    public b_2(Context context) {
        super(context);
    }

    public void a() {
        removeAllViews();
    }

    /** The banner controller under the name the ad centre's reset reads and clears. */
    public a8.l getBannerAd() {
        return c;
    }

    public void setBannerAd(a8.l controller) {
        c = controller;
    }

    /** Asks again for the view's banner; none ever fills here. */
    public void loadAd() {}

    /** Fits the view to its banner's size; an empty view keeps its own. */
    public void updateMinimumSize() {}
}
