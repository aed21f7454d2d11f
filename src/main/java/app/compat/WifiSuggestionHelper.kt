/*
 * Exposes the WifiNetworkSuggestion builder calls and WifiManager's add and remove suggestion
 * calls as static methods. Callers create a builder and set its SSID and WPA2 passphrase. They
 * then pass lists of built suggestions to add or remove.
 */
package app.compat

import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import androidx.annotation.RequiresApi

/** Wi-Fi network suggestion calls of API 29, kept apart so older devices never load them. */
@RequiresApi(29)
object WifiSuggestionHelper {
    @JvmStatic
    fun newSuggestionBuilder(): WifiNetworkSuggestion.Builder = WifiNetworkSuggestion.Builder()

    @JvmStatic
    fun setSsid(builder: WifiNetworkSuggestion.Builder, ssid: String) {
        builder.setSsid(ssid)
    }

    @JvmStatic
    fun setWpa2Passphrase(builder: WifiNetworkSuggestion.Builder, passphrase: String) {
        builder.setWpa2Passphrase(passphrase)
    }

    /**
     * Returns WifiManager's status code: 0 (STATUS_NETWORK_SUGGESTIONS_SUCCESS) on success, any
     * other value an error.
     */
    @JvmStatic
    fun addSuggestions(manager: WifiManager, suggestions: List<WifiNetworkSuggestion>): Int =
        manager.addNetworkSuggestions(suggestions)

    @JvmStatic
    fun removeSuggestions(manager: WifiManager, suggestions: List<WifiNetworkSuggestion>): Int =
        manager.removeNetworkSuggestions(suggestions)
}
