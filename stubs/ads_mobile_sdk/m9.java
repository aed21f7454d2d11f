// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named banner callback,
// which hands a load's result on to the app's callback for the given banner view.
package ads_mobile_sdk;

import P3.w_2;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;

public final class m9 implements AdLoadCallback<Object> {
    private final AdLoadCallback<Object> callback;
    public final O3.b_2 adView;

    @SuppressWarnings("unchecked")
    public m9(Object callback, O3.b_2 adView) {
        this.callback = callback instanceof AdLoadCallback ? (AdLoadCallback<Object>) callback : null;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded(Object ad) {
        if (callback != null) callback.onAdLoaded(adView);
    }

    @Override
    public void onAdFailedToLoad(w_2 adError) {
        if (callback != null) callback.onAdFailedToLoad(adError);
    }
}
