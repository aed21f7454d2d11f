/*
 * Turns ad configuration JSON into the global AdConfig state and builds AdConfig objects for
 * single ad sources. applyDefaultConfig passes the stored default JSON to applyRemoteJson. That
 * method parses a RemoteConfigRoot and takes its ads list, or falls back to extractAds, which
 * scans top-level objects. It then hands the list to AdConfig.mapConfig and clears
 * DynamicAdConfigManager.registry. buildAdConfig copies the AdConfig held by a BrowserSignals
 * entry and fills in a blank name or an unknown type through resolveAdTypeKey.
 */
package ads.manager

import ads.manager.AdKey as BrowserSignals
import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.DynamicAdConfigManager
import com.hm.admanagerx.RemoteAdConfig
import com.hm.admanagerx.RemoteConfigRoot

internal object AdConfigLoader {

    /**
     * Must be set before applyDefaultConfig; if it is null or blank, that method only logs a
     * warning and returns.
     */
    var defaultConfigJson: String? = null
    var remoteConfig: RemoteConfigRoot? = null
    var experimentDebugKey: String = "new_ads_experiment_debug"

    /**
     * The accepted adType values; buildAdConfig replaces any adType outside this set with the
     * result of resolveAdTypeKey.
     */
    val adTypeKeys: Set<String> = setOf(
        "b_001",
        "b_clp_007",
        "n_002",
        "inter_003",
        "rv_005",
        "r_inter_006",
        "ao_004"
    )

    fun applyDefaultConfig() {
        val json = defaultConfigJson?.trim().orEmpty()
        if (json.isEmpty()) {
            Log.w("AdConfig", "No default ad config JSON set; call loadJsonConfig() first")
            return
        }
        Log.d("AdConfig", "Applying default ad config (Firebase fallback)")
        applyRemoteJson(json)
    }

    /**
     * Returns true only when at least one ad entry was found. On an empty list or a parse
     * exception, AdConfig.adConfigs is set to null and false is returned, while remoteConfig keeps
     * its earlier value.
     */
    fun applyRemoteJson(json: String?): Boolean {
        if (json.isNullOrBlank()) return false
        return try {
            Log.d("AdConfig", "Applying remote JSON")
            val gson = Gson()
            val configRoot = gson.fromJson(json, RemoteConfigRoot::class.java)
            // A missing or empty ads array makes the same JSON text be scanned again by
            // extractAds.
            val list = configRoot.ads?.takeIf { it.isNotEmpty() } ?: extractAds(json)

            if (list.isNullOrEmpty()) {
                AdConfig.adConfigs = null
                false
            } else {
                remoteConfig = configRoot
                AdConfig.adConfigs = null
                val base = AdConfig()
                base.mapConfig(list, configRoot.consentSettings, configRoot.adThemeSettings)
                DynamicAdConfigManager.registry.clear()
                true
            }
        } catch (e: Exception) {
            Log.e("AdConfig", "Parsing error: ${e.message}")
            AdConfig.adConfigs = null
            false
        }
    }

    fun extractAds(json: String): ArrayList<RemoteAdConfig> {
        val adsList = ArrayList<RemoteAdConfig>()
        val gson = Gson()

        // Root keys that hold settings rather than ad entries; top-level values that are not
        // objects are skipped as well.
        val reservedKeys = setOf(
            "remoteVN",
            "remoteVC",
            "splashTime",
            "ads",
            "consentSettings",
            "adThemeSettings"
        )
        val rootElement = JsonParser.parseString(json)
        val rootObj = rootElement.asJsonObject

        val realAdEntries = rootObj.entrySet()
            .filter { it.key !in reservedKeys }
            .filter { it.value is JsonObject }

        for (entry in realAdEntries) {
            val uniqueKey = entry.key
            val jsonObject = entry.value.asJsonObject
            // For example, {"splashAd":{...}} with no adName field gets adName "splashAd".
            if (!jsonObject.has("adName")) {
                jsonObject.addProperty("adName", uniqueKey)
            }

            // Gson reads the ad object straight from the tree
            val adObj = gson.fromJson(jsonObject, TypeToken.get(RemoteAdConfig::class.java))
            adsList.add(adObj)
        }
        return adsList
    }

    fun buildAdConfig(adSource: String?): AdConfig? {
        return try {
            // valueOf throws for an empty string or an unknown name; the catch below turns that
            // into null. The edits that follow change only the copy.
            val config = BrowserSignals.valueOf(adSource.orEmpty()).adConfig.copy()
            if (config.adName.isBlank()) {
                config.adName = adSource.orEmpty()
            }
            if (config.adType.isBlank() || config.adType !in adTypeKeys) {
                config.adType = resolveAdTypeKey(adSource.orEmpty())
            }
            config
        } catch (_: Throwable) {
            null
        }
    }

    fun resolveAdTypeKey(adSource: String): String {
        // An unknown name becomes null here and falls to the else branch, so "XYZ" maps to
        // "n_002".
        return when (runCatching { BrowserSignals.valueOf(adSource) }.getOrNull()) {
            BrowserSignals.BANNER -> "b_001"

            BrowserSignals.BANNER_CLP -> "b_clp_007"

            BrowserSignals.INTERSTITIAL,
            BrowserSignals.INTERSTITIAL_INSTALL,
            BrowserSignals.INTERSTITIAL_MEDIA,
            BrowserSignals.INTERSTITIAL_SPLASH,
            BrowserSignals.INTERSTITIAL_ON_BACK -> "inter_003"

            BrowserSignals.REWARDED -> "rv_005"

            BrowserSignals.REWARDED_INTERSTITIAL -> "r_inter_006"

            BrowserSignals.APP_OPEN, BrowserSignals.APP_OPEN_SPLASH -> "ao_004"

            else -> "n_002"
        }
    }

    /**
     * A null code or one not listed here gives null.
     */
    fun parseBannerSize(sizeCode: String?): O3.a_2? {
        return when (sizeCode) {
            "b_s_031" -> O3.a_2.g
            "b_l_032" -> O3.a_2.i
            "b_f_034" -> O3.a_2.h
            "b_mr_033" -> O3.a_2.j
            else -> null
        }
    }
}
