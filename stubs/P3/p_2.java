// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named base ad request
// (unit id, keywords, content URL, extras and the rest as the app's loaders pass them).
package P3;

import android.os.Bundle;
import java.util.Map;
import java.util.Set;

public class p_2 {
    public final String a;
    public final Set<String> b;
    public final String c;
    public final Map<Object, Object> d;
    public final Bundle e;
    public final Set<String> f;
    public final Set<String> g;
    public final Map<String, String> h;
    public final Object i;

    public p_2(String adUnitId, Set<String> keywords, String contentUrl, Map<Object, Object> extras,
            Bundle networkExtras, Set<String> neighboringUrls, Set<String> categoryExclusions,
            Map<String, String> customTargeting, Object requestAgent) {
        a = adUnitId;
        b = keywords;
        c = contentUrl;
        d = extras;
        e = networkExtras;
        f = neighboringUrls;
        g = categoryExclusions;
        h = customTargeting;
        i = requestAgent;
    }
}
