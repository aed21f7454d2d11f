/*
 * Keeps seven in-memory counters for one ad, each raised by one through its own track method;
 * adsTitle labels them.
 */
package com.hm.admanagerx.adsanalysis

import android.content.Context

/** Counts what happened to one ad (requests, loads, failures, shows, impressions, clicks, failed shows). */
class AdAnalyticsTracker(val adsTitle: String) {

    /**
     * With only a Context, the title is the app's package name.
     */
    constructor(context: Context) : this(context.packageName)

    /**
     * The title is the name and type joined by an underscore; for example, splash and inter_003
     * give splash_inter_003.
     */
    constructor(adName: String, adType: String, adId: Any, context: Context) : this(adName + "_" + adType)

    var totalRequests = 0
    var loaded = 0
    var loadFailed = 0
    var shown = 0
    var impressions = 0
    var clicks = 0
    var showFailed = 0

    fun trackAdRequest() { totalRequests++ }
    fun trackAdLoaded() { loaded++ }
    fun trackAdLoadFailed() { loadFailed++ }
    fun trackAdShow() { shown++ }
    fun trackAdImpression() { impressions++ }
    fun trackAdClicked() { clicks++ }
    fun trackAdShowFailed() { showFailed++ }
}
