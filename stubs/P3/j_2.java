// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named full-screen ad
// request.
package P3;

import android.os.Bundle;
import java.util.Map;
import java.util.Set;

public final class j_2 extends p_2 {
    public j_2(String adUnitId, Set<String> keywords, String contentUrl, Map<Object, Object> extras,
            Bundle networkExtras, Set<String> neighboringUrls, Set<String> categoryExclusions,
            Map<String, String> customTargeting, Object requestAgent) {
        super(adUnitId, keywords, contentUrl, extras, networkExtras, neighboringUrls, categoryExclusions,
                customTargeting, requestAgent);
    }
}
