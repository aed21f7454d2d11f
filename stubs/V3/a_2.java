// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named interstitial ad, which keeps
// the app's event callback. Only a test's own ad fills here, and showing it shows nothing.
package V3;

import android.app.Activity;

public class a_2 {
    public Object eventCallback;

    public void setAdEventCallback(Object callback) {
        eventCallback = callback;
    }

    public void show(Activity activity, Object listener) {}
}
