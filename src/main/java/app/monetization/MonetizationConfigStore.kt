/*
 * Caches the parsed monetization config against the raw remote string "iap_plan_config_v2" and
 * reparses only when that string changes. getPlacement reads one placement from the current
 * config.
 */
package app.monetization

import app.config.AdConfig2

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.MonetizationConfig
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.PaywallPlacementConfig

import app.paywall.placement.PaywallPlacement

import org.json.JSONObject

object MonetizationConfigStore {

    private var cachedRawJson: String? = null
    private var cachedConfig: MonetizationConfig? = null

    /**
     * Synchronized so that cachedRawJson and cachedConfig are always read and replaced as a pair.
     */
    @Synchronized
    fun getConfig(): MonetizationConfig {
        val raw = AdConfig2.getRemoteString("iap_plan_config_v2")
        // A hit needs a stored config and an equal raw string, so a null raw value still matches a
        // cached null after the default was stored.
        if (cachedConfig != null && raw == cachedRawJson) {
            return cachedConfig!!
        }
        val config = when {
            raw.isNullOrBlank() -> MonetizationConfigParser.DEFAULT_CONFIG.value
            else -> try {
                MonetizationConfigParser.parseMonetizationConfig(
                    JSONObject(raw),
                    MonetizationConfigParser.DEFAULT_CONFIG.value
                )
            } catch (_: Exception) {
                MonetizationConfigParser.DEFAULT_CONFIG.value
            }
        }
        // The raw string is stored even after a parse failure, so the same bad value is not
        // reparsed on every call.
        cachedRawJson = raw
        cachedConfig = config
        return config
    }

    fun getPlacement(type: PaywallPlacement): PaywallPlacementConfig = getConfig().placement(type)
}
