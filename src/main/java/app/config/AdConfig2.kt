/*
 * Loads Firebase Remote Config and turns it into the active ads configuration. initFirebase sets a
 * fetch interval and in-app defaults. It then applies those defaults and fetches on an IO
 * coroutine, and both the result and the error path switch to the main thread to call
 * applyRemoteConfig and then onReady. applyRemoteConfig reads the ads JSON under AdConfigLoader's
 * debug key and falls back to the bundled default when that value is blank, rejected or lacks
 * consent settings. onReady marks the object initialized and drains the queued callbacks, while a
 * separate TinyDB flag records whether consent was resolved.
 */
package app.config

import ads.manager.AdConfigLoader
import android.content.Context
import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.base.BaseActivity
import com.shared.utils.TinyDB
import f3.b_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import Y7.Q0_2

object AdConfig2 {

/**
 * initFirebase registers this as the default for onboarding_flow_config. First and returning opens
 * each list their screen steps in order with a splashTime of 8, and trimIndent strips the shared
 * leading indentation.
 */
val defaultOnboardingFlowConfig = """
{
  "splash": {
    "first_open": { 
      "steps": ["splash", "interstitial", "paywall", "home"],
      "splashTime": 8
    },
    "returning_open": {
      "steps": ["splash", "interstitial", "paywall", "home"],
      "splashTime": 8
    }
  }
}
""".trimIndent()

fun getRemoteString(key: String): String = FirebaseRemoteConfig.getInstance().getString(key)
/**
 * Unlike getRemoteString, any exception while reading the flag yields false instead of
 * propagating.
 */
fun getRemoteBoolean(key: String): Boolean = try {
    FirebaseRemoteConfig.getInstance().getBoolean(key)
} catch (e: Exception) {
    false
}
@JvmStatic
fun logDebug(message: String) = Log.d("showCmpAndInitAds", message)

fun applyRemoteConfig() {
    val key = AdConfigLoader.experimentDebugKey
    // json starts as the untrimmed remote value, and that is what gets passed on at the end unless
    // a fallback below replaces it.
    var json: String? = FirebaseRemoteConfig.getInstance()
        .getString(AdConfigLoader.experimentDebugKey)
    val raw = FirebaseRemoteConfig.getInstance()
        .getString(AdConfigLoader.experimentDebugKey)
    // Trimming means a value made only of whitespace counts as empty and takes the default path.
    val trimmed = raw.trim()
    var ok = false
    if (trimmed.isEmpty()) {
        Log.w(
            "AdConfig",
            "Firebase RC key '$key' is empty. Add this String parameter in Firebase Console " +
                "with your ads JSON, or call loadJsonConfig() first to register defaults."
        )
    } else {
        // ok stays false both for a blank value and when AdConfigLoader rejects the JSON, so
        // either case reaches the default below.
        ok = AdConfigLoader.applyRemoteJson(trimmed)
        if (ok) {
            Log.d(
                "AdConfig",
                "Applied Firebase RC (${trimmed.length} chars) key=$key " +
                    "remoteVN=${AdConfigLoader.remoteConfig?.remoteVN} " +
                    "remoteVC=${AdConfigLoader.remoteConfig?.remoteVC}"
            )
        }
    }

    // There are two fallbacks: a failed apply, or a successful one whose remoteConfig has no
    // consentSettings. Either one reloads the default config and swaps json for defaultConfigJson,
    // which may be null.
    if (!ok) {
        AdConfigLoader.applyDefaultConfig()
        json = AdConfigLoader.defaultConfigJson
    } else if (AdConfigLoader.remoteConfig?.consentSettings == null) {
        Log.w("AdConfig", "Remote ads JSON has no consentSettings, keeping bundled config")
        AdConfigLoader.applyDefaultConfig()
        json = AdConfigLoader.defaultConfigJson
    }

    // Receives whichever JSON ended up in force, remote or default.
    b_2.O(json)
}

var initialized = false
/**
 * Holds the callbacks waiting for readiness; onReady runs them and empties the list.
 */
val pendingCallbacks = ArrayList<() -> Any?>()

/**
 * Pairs with setConsentResolved through the same consent_resolved key.
 */
fun hasSavedConsent(context: Context): Boolean {
    return TinyDB.getInstance(context).getBoolean("consent_resolved")
}

@JvmStatic
fun setConsentResolved(context: Context, value: Boolean) {
    TinyDB.getInstance(context).putBoolean("consent_resolved", value)
}

/**
 * Sets initialized before running anything, runs the given callback first, then runs a snapshot of
 * the queue. Because the queue is cleared before iterating, a callback added while the snapshot
 * runs stays queued for the next onReady instead of running now, and no queued callback runs
 * twice.
 */
fun onReady(callback: (() -> Any?)?) {
    initialized = true
    callback?.invoke()
    val callbacks = pendingCallbacks.toList()
    pendingCallbacks.clear()
    callbacks.forEach { it.invoke() }
}

fun initFirebase(callback: (() -> Any?)?) {
    logDebug("Firebase Initializing ")
    val remoteConfig = FirebaseRemoteConfig.getInstance()

    // 1. Settings
    remoteConfig.setConfigSettingsAsync(
        FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()
    )

    // 2. Defaults
    val defaults = mapOf<String, Any>(
        "MONETIZATION_ON" to true,
        "in_app_update_content" to "",
        "iap_plan_config_v2" to "{\n  \"paywalls\": {\n    \"onboarding\": {\n      \"display\": true,\n      \"paywall_layout_variant\": 3,\n      \"theme_variant\": 1,\n      \"cta_trial_variant\": 5,\n      \"cta_no_trial_variant\": 2,\n      \"show_within_2_sec\": false,\n      \"close_button_delay_seconds\": 3,\n      \"full_screen_clickable\": false,\n      \"skus\": [\n        { \"sku_id\": \"weekly_onboarding_sub\", \"badge\": 1 }\n      ],\n      \"highlighted_sku\": \"weekly_onboarding_sub\",\n      \"discount_popup\": { \"display\": false, \"countdown_sec\": 300, \"sku_id\": \"\" }\n    },\n    \"splash\": {\n      \"display\": true,\n      \"paywall_layout_variant\": 3,\n      \"theme_variant\": 1,\n      \"cta_trial_variant\": 5,\n      \"cta_no_trial_variant\": 2,\n      \"show_within_2_sec\": false,\n      \"close_button_delay_seconds\": 3,\n      \"full_screen_clickable\": false,\n      \"skus\": [\n        { \"sku_id\": \"weekly_onboarding_sub\", \"badge\": 1 }\n      ],\n      \"highlighted_sku\": \"weekly_onboarding_sub\",\n      \"discount_popup\": { \"display\": false, \"countdown_sec\": 300, \"sku_id\": \"\" }\n    },\n    \"main\": {\n      \"display\": true,\n      \"paywall_layout_variant\": 1,\n      \"theme_variant\": 1,\n      \"cta_trial_variant\": 5,\n      \"cta_no_trial_variant\": 2,\n      \"close_button_delay_seconds\": 3,\n      \"full_screen_clickable\": false,\n      \"skus\": [\n        { \"sku_id\": \"weekly_onboarding_sub\", \"badge\": 1 },\n        { \"sku_id\": \"monthly_onboarding_sub\" }\n      ],\n      \"highlighted_sku\": \"weekly_onboarding_sub\",\n      \"discount_popup\": { \"display\": false, \"countdown_sec\": 300, \"sku_id\": \"\" }\n    }\n  },\n  \"remove_ads\": { \"display\": false, \"layout_variant\": 1, \"theme_variant\": 1, \"sku_id\": \"\" },\n  \"exit_discount_popup\": { \"display\": false, \"theme_variant\": 1, \"countdown_sec\": 300, \"sku_id\": \"\" }\n}",
        "onboarding_flow_config" to defaultOnboardingFlowConfig,
        "Welcome_Back_New_Experiment_V79" to true,
        "consent_on_home" to false,
        "scan_tutorial_sheet_v81" to true,
        AdConfigLoader.experimentDebugKey to (AdConfigLoader.defaultConfigJson ?: ""),
    )

    // Awaiting happens on IO, and both branches switch back to Main so that applyRemoteConfig and
    // onReady run on the main thread.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            // 3. Apply Defaults
            remoteConfig.setDefaultsAsync(defaults).await()
            // 4. Fetch (Give it 4s time)
            val isSuccess = Q0_2.d(4000L) { remoteConfig.fetchAndActivate().await() }

            withContext(Dispatchers.Main) {
                applyResult(isSuccess, callback)
            }
        } catch (e: Exception) {
            // Fallback if applying defaults or fetching fails
            withContext(Dispatchers.Main) {
                handleFetchError(e, callback)
            }
        }
    }
}

/** A finished fetch (activated, nothing new, or timed out as null) applies the config in force. */
fun applyResult(activated: Boolean?, callback: (() -> Any?)?) {
    logDebug("Firebase fetch finished, activated=$activated")
    applyRemoteConfig()
    onReady(callback)
}

/** A failed fetch leaves the defaults in force, and the app goes on with them. */
fun handleFetchError(e: Exception, callback: (() -> Any?)?) {
    logDebug("Firebase fetch failed: ${e.message}")
    applyRemoteConfig()
    onReady(callback)
}
}
