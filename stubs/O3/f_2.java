// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named banner ad request.
package O3;

import P3.p_2;
import android.os.Bundle;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class f_2 extends p_2 {
    public final a_2 adSize;
    public final List<a_2> adSizes;

    public f_2(String adUnitId, Set<String> keywords, String contentUrl, Map<Object, Object> extras,
            Bundle networkExtras, Set<String> neighboringUrls, Set<String> categoryExclusions,
            Map<String, String> customTargeting, Object requestAgent, a_2 adSize, List<a_2> adSizes,
            Object videoOptions, boolean a) {
        super(adUnitId, keywords, contentUrl, extras, networkExtras, neighboringUrls, categoryExclusions,
                customTargeting, requestAgent);
        this.adSize = adSize;
        this.adSizes = adSizes;
    }
}
