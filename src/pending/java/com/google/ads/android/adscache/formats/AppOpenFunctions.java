/*
 * Keeps a queue of app open ads for one ad unit. loadAd() tops the queue up with one request at a
 * time, and showAd() shows the ad at the head of the queue, then asks for a replacement.
 */
package com.google.ads.android.adscache.formats;

import static com.google.ads.android.adscache.AdsCacheConstants.EXPIRY_APP_OPEN_MS;
import static com.google.ads.android.adscache.AdsCacheConstants.TAG;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.ads.android.adscache.queue.AdsQueue;
import com.google.ads.android.adscache.queue.AdsQueueItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import listeners.AdLoadState;

public class AppOpenFunctions extends FormatFunctions {
    public AppOpenFunctions(Context context, String adUnitId, AdsQueue<AppOpenAd> queue, long intervalSecs) {
        super(context, adUnitId, queue);
        // Ads expire after 4 hours here; 60 is passed as the delay for the expiry runnable.
        initiateLoaders(intervalSecs, 60, queue.initialSize, EXPIRY_APP_OPEN_MS);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void loadAd() {
        String adUnitId = super.adUnitId;
        // Dropping an expired head first can free a slot, so it must come before the capacity
        // check. With initialSize 2 and two fresh ads queued, no request is made.
        super.discardIfExpired(EXPIRY_APP_OPEN_MS);
        AdsQueue queue = super.queue;
        if (queue.size() >= queue.initialSize) {
            Log.i(TAG, "Queue Already full with " + queue.initialSize + " ads");
            return;
        }
        try {
            Log.d(TAG, "Loading AppOpen Ad for " + adUnitId);
            AdRequest adRequest = FormatFunctions.createAdRequest();
            AppOpenAd.load(super.context, adUnitId, adRequest, new AdLoadState());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void showAd(Activity activity, AdsCacheCallback cacheCallback) {
        AdsQueue queue = super.queue;
        Log.d(TAG, "Here " + queue.size());
        // The item is removed before showing. An empty queue shows nothing and leaves the callback
        // unused, but loadAd() still runs to refill.
        Object item = queue.dequeue();
        if (item != null) {
            ((AdsQueueItem)item).setCallback(cacheCallback);
            ((AppOpenAd)((AdsQueueItem)item).getAdObject()).show(activity);
        }
        this.loadAd();
    }
}
