// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named loaded native ad, which
// takes the app's event callback. Only a test's own ad fills here.
package ads_mobile_sdk;

import W3.e_2;
import W3.f_2;

public class hr1 extends e_2 {
    public f_2 eventCallback;

    public hr1(String headline, String body, String callToAction, Image icon) {
        super(headline, body, callToAction, icon);
    }

    public void setAdEventCallback(f_2 callback) {
        eventCallback = callback;
    }
}
