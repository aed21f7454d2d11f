// Stand-in for the next-gen Google Mobile Ads SDK (not served): the R8-merged helper the native
// loader uses to read the message of a failed request check.
package ads.bridge;

import ads_mobile_sdk.tt0;

public final class Y4_2 {
    private Y4_2() {}

    public static String k(Object failedCheck) {
        return ((tt0) failedCheck).a;
    }
}
