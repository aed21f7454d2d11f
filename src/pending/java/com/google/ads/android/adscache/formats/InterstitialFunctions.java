/*
 * Runs the same queue-and-refill cycle as the other formats, for the interstitial ads of one ad
 * unit, with a 1 hour expiry.
 */
package com.google.ads.android.adscache.formats;

import static com.google.ads.android.adscache.AdsCacheConstants.EXPIRY_INTERSTITIAL_MS;
import static com.google.ads.android.adscache.AdsCacheConstants.TAG;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.ads.android.adscache.queue.AdsQueue;
import com.google.ads.android.adscache.queue.AdsQueueItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import listeners.AdCountLimitState;

public class InterstitialFunctions extends FormatFunctions {

    public InterstitialFunctions(Context context, String adUnitId, AdsQueue<InterstitialAd> queue, long intervalSecs) {
        super(context, adUnitId, queue);
        initiateLoaders(intervalSecs, 60, queue.initialSize, EXPIRY_INTERSTITIAL_MS);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void loadAd() {
        String adUnitId = super.adUnitId;
        // The expired head goes first so its slot counts as free. Load failures thrown
        // synchronously are caught and logged, not rethrown.
        super.discardIfExpired(EXPIRY_INTERSTITIAL_MS);
        AdsQueue queue = super.queue;
        if (queue.size() >= queue.initialSize) {
            Log.i(TAG, "Queue Already full with " + queue.initialSize + " ads");
            return;
        }
        try {
            Log.d(TAG, "Loading Interstitial Ad for " + adUnitId);
            AdRequest adRequest = FormatFunctions.createAdRequest();
            // Only one ad is requested per call, whatever the number of free slots.
            InterstitialAd.load(super.context,  adUnitId, adRequest, new AdCountLimitState());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }

    @Override
    public void showAd(Activity activity, AdsCacheCallback callback) {
        AdsQueue queue = super.queue;
        // Taking the ad off the queue before show() means a shown ad is not handed out again from
        // the cache; with no ad, the callback is dropped.
        AdsQueueItem item = (AdsQueueItem) queue.dequeue();
        if (item != null) {
            item.setCallback(callback);
            ((InterstitialAd) item.getAdObject()).show(activity);
        }
        // Runs whether or not an ad was shown, so each show request also triggers a refill
        // attempt.
        this.loadAd();
    }
}
