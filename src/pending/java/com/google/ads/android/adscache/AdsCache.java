/*
 * Builds one ad-format handler per configured ad unit and routes show and count requests to it by
 * ad unit id. initialize() reads the configuration and turns each item into an AdsQueue plus a
 * FormatFunctions from FormatFunctionsFactory. The configuration is either the JSON array given to
 * the constructor or, when that is null, a string-array resource named in the app manifest's
 * meta-data. The handlers live in an unmodifiable map keyed by ad unit id. Until initialize() has
 * run, that map is empty, so showAd only logs an error and availableAdsCount returns 0.
 */
package com.google.ads.android.adscache;

import static com.google.ads.android.adscache.AdsCacheConstants.DEFAULT_ADS_CACHE_CALLBACK;
import static com.google.ads.android.adscache.AdsCacheConstants.DEFAULT_ADS_QUEUE_CALLBACK;
import static com.google.ads.android.adscache.AdsCacheConstants.TAG;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.ads.android.adscache.formats.AdsCacheCallback;
import com.google.ads.android.adscache.formats.FormatFunctions;
import com.google.ads.android.adscache.formats.FormatFunctionsFactory;
import com.google.ads.android.adscache.queue.AdsQueue;
import com.google.ads.android.adscache.queue.AdsQueueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsCache {
    public final Context context;

    /**
     * When null, initialize() falls back to the manifest meta-data and string-array resource; when
     * set, it is parsed as a list of JSON objects.
     */
    public JSONArray configArray = null;

    /**
     * Handed to every AdsQueue that initialize() creates.
     */
    public final AdsQueueCallback queueCallback;

    /**
     * Maps ad unit id to its FormatFunctions; the map is only ever replaced whole, never changed
     * in place, and its raw type forces the casts in the lookups below.
     */
    public Map formatFunctions = Collections.unmodifiableMap(new HashMap());

    public AdsCache(Context context) {
        this.context = context;
        this.queueCallback = DEFAULT_ADS_QUEUE_CALLBACK;
    }

    public AdsCache(Context context, AdsQueueCallback queueCallback) {
        this.context = context;
        this.queueCallback = queueCallback;
    }

    public AdsCache(Context context,
             @Nullable JSONArray configArray) {
        this.context = context;
        this.queueCallback = DEFAULT_ADS_QUEUE_CALLBACK;
        this.configArray = configArray;
    }

    public AdsCache(Context context,
             @Nullable JSONArray configArray,
             AdsQueueCallback queueCallback) {
        this.context = context;
        this.queueCallback = queueCallback;
        this.configArray = configArray;
    }

    /**
     * Reports the current queue size for that unit; an unknown id, or any id before initialize()
     * has filled the map, logs an error and gives 0.
     */
    public int availableAdsCount(String adUnitId){
        if (this.formatFunctions.containsKey(adUnitId)) {
            return ((FormatFunctions) this.formatFunctions.get(adUnitId)).availableAdsCount();
        } else {
            Log.e(TAG, "Failed to load the available Ads count - " + adUnitId + " Ad Unit not available in AdsCache");
            return 0;
        }
    }

    /**
     * A later config item with the same ad unit id replaces the earlier one in the map. The new
     * map is assigned only after every item is built, so an exception partway through keeps the
     * previous map.
     */
    public void initialize() {
        List<AdsCacheConfigurationItem> configuration = getCacheConfiguration(this.context, this.configArray);
        // An empty configuration, such as an empty JSON array, returns here and leaves any earlier
        // map untouched.
        if (configuration.size() == 0) {
            Log.d(TAG, "No configuration available");
            return;
        }
        Map newFormatFunctions = new HashMap();
        for (AdsCacheConfigurationItem item : configuration) {
            String adUnitId = item.adUnitId;
            FormatFunctionsFactory factory = new FormatFunctionsFactory();
            String format = item.format;
            String adUnitId1 = item.adUnitId;
            // Each unit gets its own queue whose capacity is the configured size.
            AdsQueue adsQueue = new AdsQueue(item.size, adUnitId1, this.queueCallback);
            long intervalSecs = item.intervalSecs;
            newFormatFunctions.put(adUnitId, factory.getFormatFunction(format, this.context, adUnitId1, adsQueue, intervalSecs));
        }
        this.formatFunctions = Collections.unmodifiableMap(newFormatFunctions);
    }

    public void showAd(String adUnitId, Activity activity) {
        this.showAd(adUnitId, activity, DEFAULT_ADS_CACHE_CALLBACK);
    }

    /**
     * For an id not in the map the callback is not passed on anywhere; only an error is logged.
     */
    public void showAd(String adUnitId, Activity activity, AdsCacheCallback adsCacheCallback) {
        if (this.formatFunctions.containsKey(adUnitId)) {
            Log.d(TAG, "Tried to show ad for " + adUnitId);
            FormatFunctions formatFunctions = (FormatFunctions) this.formatFunctions.get(adUnitId);
            formatFunctions.showAd(activity, adsCacheCallback);
        } else {
            Log.e(TAG, "Failed to show Ad - " + adUnitId + " Ad Unit not available in AdsCache");
        }
    }

    /**
     * Produces the items in configuration order. Without a JSON array, it reads the resource id
     * stored as an int under META_DATA_KEY, and each string in that array must be
     * "adUnitId,format,size,intervalSecs". With a JSON array, each object needs the adUnitId,
     * format, queueSize and loadInterval keys.
     */
    private static List<AdsCacheConfigurationItem> getCacheConfiguration(Context context, JSONArray configArray)
    {
        List configurationsItems = new ArrayList<AdsCacheConfigurationItem>();
        if (configArray == null) {
            // Read configuration from Resources
            int configArrayId = 0;
            try {
                ApplicationInfo applicationInfo =
                        context.getPackageManager().getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                configArrayId = applicationInfo.metaData.getInt(AdsCacheConstants.META_DATA_KEY);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Package Name not found", e);
            }
            // Bundle.getInt yields 0 when the key is missing, and the id also stays 0 after
            // NameNotFoundException, so both cases end here.
            if (configArrayId == 0) {
                throw new IllegalArgumentException("Configuration not found!");
            }
            String[] configStrings = context.getResources().getStringArray(configArrayId);
            for (String item : configStrings) {
                AdsCacheConfigurationItem config = new AdsCacheConfigurationItem(item);
                configurationsItems.add(config);
            }
        } else {
            // Parse JSON configuration
            try {
               for (int i = 0; i < configArray.length(); i++) {
                    JSONObject configItem = configArray.getJSONObject(i);
                    configurationsItems.add(new AdsCacheConfigurationItem(configItem.getString(AdsCacheConstants.CONFIG_ITEM_KEY_AD_UNIT_ID),
                            configItem.getString(AdsCacheConstants.CONFIG_ITEM_KEY_FORMAT),
                            configItem.getInt(AdsCacheConstants.CONFIG_ITEM_KEY_QUEUE_SIZE),
                            configItem.getLong(AdsCacheConstants.CONFIG_ITEM_KEY_LOAD_INTERVAL)));
                }
            } catch (JSONException e) {
                // A bad entry stops parsing: items read before it are kept, the rest are dropped,
                // and no exception reaches the caller.
                Log.e(TAG, "Error Parsing JSON configuration", e);
            }
        }

        return configurationsItems;

    }
}
