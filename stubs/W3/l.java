// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named native ad request,
// with the fields the app's loader checks: k the native ad types, l the custom format ids, t the
// ad sizes.
package W3;

import P3.p_2;
import android.os.Bundle;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class l extends p_2 implements n_2 {
    public final List<b_2> k;
    public final List<String> l;
    public final List<Object> t;

    public l(String adUnitId, Set<String> keywords, String contentUrl, Map<Object, Object> extras,
            Bundle networkExtras, Set<String> neighboringUrls, Set<String> categoryExclusions,
            Map<String, String> customTargeting, Object requestAgent, List<b_2> nativeAdTypes,
            List<String> customFormatIds, boolean customClickGesture, c_2 mediaAspectRatio,
            P3.c_2 adChoicesPlacement, List<Object> adSizes, Object videoOptions,
            boolean disableImageDownloading, boolean multipleImages, Object swipeGesture,
            List<String> publisherIds, boolean a, boolean b) {
        super(adUnitId, keywords, contentUrl, extras, networkExtras, neighboringUrls, categoryExclusions,
                customTargeting, requestAgent);
        k = nativeAdTypes;
        l = customFormatIds;
        t = adSizes;
    }
}
