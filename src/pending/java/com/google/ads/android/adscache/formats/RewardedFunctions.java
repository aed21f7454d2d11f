/*
 * Rewarded-ad version of the per-unit cache: ads expire after 1 hour, loadAd() requests one ad
 * when the queue has room, and showAd() hands out the head ad and then refills.
 */
package com.google.ads.android.adscache.formats;

import static com.google.ads.android.adscache.AdsCacheConstants.EXPIRY_REWARDED_MS;
import static com.google.ads.android.adscache.AdsCacheConstants.TAG;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.ads.android.adscache.queue.AdsQueue;
import com.google.ads.android.adscache.queue.AdsQueueItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import listeners.AdResult;
import listeners.BatterySignals;

public class RewardedFunctions extends FormatFunctions {

    public RewardedFunctions(Context context, String adUnitId, AdsQueue<RewardedAd> queue, long intervalSecs) {
        super(context, adUnitId, queue);
        initiateLoaders(intervalSecs, 60, queue.initialSize, EXPIRY_REWARDED_MS);
    }

    @Override
    public void loadAd() {
        String adUnitId = super.adUnitId;
        // Runs before the size check so a stale head frees room. With initialSize 3 and 3 queued
        // ads whose head has expired, one new request is made.
        super.discardIfExpired(EXPIRY_REWARDED_MS);
        AdsQueue queue = super.queue;
        if (queue.size() >= queue.initialSize) {
            Log.i(TAG, "Queue Already full with " + queue.initialSize + " ads");
            return;
        }
        try {
            Log.d(TAG, "Loading Rewarded Ad for " + adUnitId);
            AdRequest adRequest = FormatFunctions.createAdRequest();
            RewardedAd.load(super.context, adUnitId, adRequest, new BatterySignals());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void showAd(Activity activity, AdsCacheCallback callback) {
        AdsQueue queue = super.queue;
        AdsQueueItem item = (AdsQueueItem) queue.dequeue();
        if (item != null) {
            item.setCallback(callback);
            ((RewardedAd) item.getAdObject()).show(activity, new AdResult());
        }
        // Called even when the queue was empty, so a show attempt with no cached ad still starts a
        // load.
        this.loadAd();
    }
}
