package app.analytics

import analytics.EventParam
import analytics.EventValue
import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import com.android.volley.toolbox.HttpHeaderParser
import com.google.firebase.analytics.FirebaseAnalytics
import events.EventPayload

/**
 * Logs the app's analytics events to Firebase Analytics and keeps the flags that decide whether an
 * app-open or interstitial ad may show.
 */
object Analytics {

    /** Set by the application at start; events logged before are dropped. */
    lateinit var appContext: Context

    private var firstSessionCache: Boolean? = null

    /** A creation screen opened for a code just created, not one from the history. */
    @JvmField
    var isNewCreation: Boolean = false

    /** Set once the ad SDK initialisation was asked for, after consent. */
    @JvmField
    var adsInitRequested: Boolean = false

    val adsStarted: Boolean get() = adsInitRequested

    val canRequestAds: Boolean get() = adsInitRequested

    val isEnabled: Boolean get() = adsInitRequested

    @JvmStatic
    fun setShowOpenAd(context: Context, show: Boolean) {
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        defaultSharedPreferences.edit().putBoolean("showOpenAd", show).apply()
    }

    @JvmStatic
    fun setInterAdShown(context: Context, shown: Boolean) {
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        defaultSharedPreferences.edit().putBoolean("isInterAdShow", shown).apply()
    }

    // Events logged before appContext is set are dropped with a warning, never queued. Every
    // param value is sent as a string.
    @JvmStatic
    fun logEvent(payload: EventPayload) {
        val type = payload.type
        if (!::appContext.isInitialized) {
            Log.w("FirebaseAnalyticEvnentLogger", "dropped " + type.eventName + " \u2014 helper not initialised")
            return
        }
        val bundle = Bundle()
        for (entry in (payload.params as Map<*, *>).entries) {
            val key = entry.key as EventParam
            val value = entry.value as EventValue
            bundle.putString(key.key, value.value)
        }
        for (entry in (payload.extraParams as Map<*, *>).entries) {
            val key = entry.key as EventParam
            val value = entry.value as String?
            bundle.putString(key.key, value)
        }
        val genericParam = payload.genericParam
        // generic_param is left out when empty, and duration_ms is left out when null.
        if (genericParam.length > 0) {
            bundle.putString("generic_param", genericParam)
        }
        val durationMs = payload.durationMs
        if (durationMs != null) {
            bundle.putLong("duration_ms", durationMs.toLong())
        }
        val context = appContext
        // is_first_session is decided once per process and cached in firstSessionCache. The first
        // time any process gets here, it flips the stored flag, so every later process reports false.
        val cached = firstSessionCache
        val firstSession: Boolean
        if (cached != null) {
            firstSession = cached
        } else {
            val db = PreferenceManager.getDefaultSharedPreferences(context)
            val ended = db.getBoolean("analytics_first_session_ended", false)
            firstSession = !ended
            if (!ended) {
                db.edit().putBoolean("analytics_first_session_ended", true).apply()
            }
            firstSessionCache = firstSession
        }
        bundle.putString("is_first_session", firstSession.toString())
        Log.d("FirebaseAnalyticEvnentLogger", type.eventName + " -> " + bundle)
        FirebaseAnalytics.getInstance(appContext).logEvent(type.eventName, bundle)
    }

    @JvmStatic fun track(payload: EventPayload) = logEvent(payload)
    @JvmStatic fun log(payload: EventPayload) = logEvent(payload)
    @JvmStatic fun logAnalyticsEvent(payload: EventPayload) = logEvent(payload)
    @JvmStatic fun trackEvent(payload: EventPayload) = logEvent(payload)
    @JvmStatic fun send(payload: EventPayload) = logEvent(payload)

    // The same app-open ad flag, set under the names its callers use: false before the app sends
    // the user to another app or screen outside it, true once back.
    @JvmStatic fun setRatingState(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun setTracking(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun setAppOpenAdEnabled(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun initialize(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun init(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun initAds(context: Context, enable: Boolean) = setShowOpenAd(context, enable)
    @JvmStatic fun logFirstLaunch(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun trackLaunch(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun trackAppOpen(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun setStateByState(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun setResumeState(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun setPermissionRequested(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun setEnabled(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun setCollectionEnabled(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun setActivityVisible(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun markScreen(context: Context, show: Boolean) = setShowOpenAd(context, show)

    @JvmStatic fun setFullScreenAdVisible(context: Context, shown: Boolean) = setInterAdShown(context, shown)

    /** The charset that the response headers name, ISO-8859-1 when they name none. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun parseCharset(headers: Map<String?, String?>?): String =
        HttpHeaderParser.parseCharset((headers ?: emptyMap<String, String>()) as Map<String, String>)
}
