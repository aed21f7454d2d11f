/*
 * Shared constants for the cache: the log tag, per-format ad expiry times, the manifest meta-data
 * key and JSON keys for configuration, the ad unit id patterns and the default callbacks.
 */
package com.google.ads.android.adscache;

import static java.util.concurrent.TimeUnit.HOURS;

import androidx.lifecycle.Y_2;

import com.google.ads.android.adscache.formats.AdsCacheCallback;
import com.google.ads.android.adscache.queue.AdsQueueCallback;

import callbacks.AdLoadState;

import java.util.regex.Pattern;

public final class AdsCacheConstants {
    public static final String TAG = "[AdsCache]";

    /**
     * Queued ads older than these ages are dropped before each load. 1 hour is 3600000 ms and 4
     * hours is 14400000 ms.
     */
    public static final long EXPIRY_REWARDED_MS = HOURS.toMillis(1);

    public static final long EXPIRY_APP_OPEN_MS = HOURS.toMillis(4);

    public static final long EXPIRY_INTERSTITIAL_MS = HOURS.toMillis(1);

    /**
     * Manifest meta-data name whose int value is the string-array resource holding the
     * configuration.
     */
    public static final String META_DATA_KEY = "com.google.ads.android.adscache.adsconfig";

    public static final String CONFIG_ITEM_KEY_AD_UNIT_ID = "adUnitId";
    public static final String CONFIG_ITEM_KEY_FORMAT = "format";
    public static final String CONFIG_ITEM_KEY_QUEUE_SIZE = "queueSize";
    public static final String CONFIG_ITEM_KEY_LOAD_INTERVAL = "loadInterval";

    /**
     * Example: "ca-app-pub-123/456" matches; because each quantifier is *, empty digit segments
     * match too.
     */
    public static Pattern AD_UNIT_CODE_PATTERN_ADMOB =
            Pattern.compile("^ca-\\S*-pub-\\d*/\\d*$", Pattern.CASE_INSENSITIVE);
    /**
     * Example: "/123/news/home" matches.
     */
    public static Pattern AD_UNIT_CODE_PATTERN_GAM =
            Pattern.compile("^/\\d*/\\w*/\\w*$", Pattern.CASE_INSENSITIVE);

    /**
     * Read once when each AdsCache is constructed, whereas DEFAULT_ADS_CACHE_CALLBACK is read on
     * every showAd call made without a callback; both are single shared instances.
     */
    public static AdsQueueCallback DEFAULT_ADS_QUEUE_CALLBACK = new Y_2(13);
    public static AdsCacheCallback DEFAULT_ADS_CACHE_CALLBACK = new AdLoadState();
}
