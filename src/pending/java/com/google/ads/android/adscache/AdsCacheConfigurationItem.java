/*
 * Holds one validated cache setting: ad unit id, ad format, queue size and load interval in
 * seconds. It is built either from a comma-separated string or from separate values, and rejects
 * an unknown format or ad unit id with IllegalArgumentException.
 */
package com.google.ads.android.adscache;

import static com.google.ads.android.adscache.AdsCacheConstants.AD_UNIT_CODE_PATTERN_ADMOB;
import static com.google.ads.android.adscache.AdsCacheConstants.AD_UNIT_CODE_PATTERN_GAM;

public class AdsCacheConfigurationItem {
    public final String adUnitId;
    public final String format;
    public final int size;
    public final long intervalSecs;

    public AdsCacheConfigurationItem(String configString) {
        super();
        // Example: "/123/news/home,Rewarded,3,30" gives size 3 and intervalSecs 30. Fields after
        // the fourth are ignored, and spaces are not trimmed, so " 3" makes parseInt throw
        // NumberFormatException.
        String[] strings = configString.split(",");

        if (strings.length < 4) {
            throw new IllegalArgumentException("Invalid Configuration passed - missing parameters");
        }

        this.adUnitId = strings[0];
        this.format = strings[1];
        this.size = Integer.parseInt(strings[2]);
        this.intervalSecs = Long.parseLong(strings[3]);

        validateAdUnitId(this.adUnitId);
        validateFormat(this.format);
    }

    public AdsCacheConfigurationItem(String adUnitId, String format, int size, long intervalSecs) {
        super();
        this.adUnitId = adUnitId;
        this.format = format;
        this.size = size;
        this.intervalSecs = intervalSecs;

        validateAdUnitId(this.adUnitId);
        // Size and interval are stored as given; only the id and format are checked.
        validateFormat(this.format);
    }

    public static void validateAdUnitId(String adUnitId) {
        if (!AD_UNIT_CODE_PATTERN_ADMOB.matcher(adUnitId).find()
                && !AD_UNIT_CODE_PATTERN_GAM.matcher(adUnitId).find()) {
            throw new IllegalArgumentException("Invalid Ad Unit Code " + adUnitId);
        }
    }

    /**
     * Matching ignores case, so "rewarded" passes, but the field keeps the caller's spelling.
     */
    public static void validateFormat(String format){
        if (!(format.equalsIgnoreCase("REWARDED")
                || format.equalsIgnoreCase("APP_OPEN")
                || format.equalsIgnoreCase("INTERSTITIAL"))){
            throw new IllegalArgumentException("Invalid Ad Format " + format);
        }
    }
}
