/*
 * Base for the per-format ad handlers: each instance owns one ad unit's queue, which subclasses
 * fill through loadAd() and drain through showAd(). Subclass constructors call initiateLoaders(),
 * which fires the first loads and posts two recurring runnables built from this object. Before
 * checking capacity, loadAd() calls discardIfExpired() to drop a stale head.
 */
package com.google.ads.android.adscache.formats;

import static com.google.ads.android.adscache.AdsCacheConstants.TAG;

import audio.BatchListAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.ads.android.adscache.queue.AdsQueue;
import com.google.ads.android.adscache.queue.AdsQueueItem;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import listeners.ExpiryCheckRunnable;

public abstract class FormatFunctions {

    public final Context context;
    public final String adUnitId;
    public final AdsQueue queue;

    public FormatFunctions(Context context, String adUnitId, AdsQueue queue) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.queue = queue;
    }

    /**
     * Every request carries an AdMob network extras bundle with is_external_prefetch set to
     * "true".
     */
    public static AdRequest createAdRequest() {
        // AdRequest used to load the ad.
        Bundle extras = new Bundle();
        extras.putString("is_external_prefetch", "true");
        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    public int availableAdsCount(){
        return this.queue.size();
    }

    public abstract void loadAd();

    public abstract void showAd(Activity activity, AdsCacheCallback callback);

    /**
     * Only the head is checked, and at most one item is removed per call. Example: with expiryMs
     * 3600000 and a head 3700000 ms old by its timestamp, the head is dequeued and true is
     * returned.
     */
    public final boolean discardIfExpired(long expiryMs) {
        AdsQueue queue = this.queue;
        AdsQueueItem item = (AdsQueueItem) queue.peek();
        if (item != null && System.currentTimeMillis() - item.getTimestamp().i() >= expiryMs) {
            Log.i(TAG, "Ad Expired for " + this.adUnitId);
            queue.dequeue();
            return true;
        }
        return false;
    }

    /**
     * Issues initialSize - 1 immediate loads: 2 for an initialSize of 3, and none for 1 or less.
     * If a Handler cannot be created, the error is only logged, after those loads have already
     * started.
     */
    public void initiateLoaders(long intervalSecs, long delay, int initialSize, long expiryMs) {
        if (initialSize > 1) {
            for (int i1 = 1; i1 < initialSize; i1++) {
                loadAd();
            }
        }
        try {
            // Start the recurring tasks on the current thread's looper.
            Handler handler = new Handler();
            handler.post(new BatchListAdapter(this, handler, intervalSecs, 1));
            Handler handler2 = new Handler();
            handler2.post(new ExpiryCheckRunnable(this, expiryMs, handler2, delay));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }
}
