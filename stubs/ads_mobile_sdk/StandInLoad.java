// Stand-in for the next-gen Google Mobile Ads SDK (not served): what every load task here does.
// No ad server is reached: a load ends on the main thread with a "no fill" error, unless a test's
// own call to fillNext() hands in the ad that the next load delivers.
package ads_mobile_sdk;

import P3.v_2;
import P3.w_2;
import android.os.Handler;
import android.os.Looper;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import kotlin.jvm.functions.Function1;

public abstract class StandInLoad implements Function1<Object, Object> {
    private static Object nextFill;

    private final Object callback;

    protected StandInLoad(Object callback) {
        this.callback = callback;
    }

    /** Makes the next load fill with this ad (tests only). */
    public static void fillNext(Object ad) {
        nextFill = ad;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Object invoke(Object continuation) {
        final Object ad = nextFill;
        nextFill = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!(callback instanceof AdLoadCallback)) return;
            AdLoadCallback target = (AdLoadCallback) callback;
            if (ad != null) target.onAdLoaded(ad);
            else target.onAdFailedToLoad(new w_2(v_2.NO_FILL, "No fill.", null));
        });
        return kotlin.Unit.INSTANCE;
    }
}
