// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named logger; c() warns.
package ads_mobile_sdk;

import android.util.Log;

public final class mt0 {
    private mt0() {}

    public static void c(String message, Throwable cause) {
        Log.w("Ads", message, cause);
    }
}
