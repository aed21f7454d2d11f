/*
 * Joins a Wi-Fi network from an SSID and an optional password, taking one of two paths by Android
 * version. On Q and later it submits a network suggestion to WifiManager and registers a receiver
 * for the post-connection broadcast, leaving the actual join to the system. Below Q it adds a
 * WifiConfiguration, forces a reconnect and reports the result in a message.
 */
package app.actions

import android.content.Context
import android.content.IntentFilter
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import android.util.Log
import ads.bridge.WifiSuggestionReceiver
import app.compat.WifiSuggestionHelper
import app.core.showMessage
import parsed.WifiCredentials
import java.util.ArrayList

suspend fun WifiConnectCoroutine(context: Context,ssid:String,credentials: WifiCredentials) {
    var wifiManager: WifiManager
    var netId: Int
    val conf = WifiConfiguration()
    // WifiConfiguration expects SSID and passphrase wrapped in double quotes, so MyNet is stored
    // as "MyNet".
    conf.SSID = "\"" + ssid + "\""
    // With no password the network is treated as open and preSharedKey stays unset.
    credentials.password?.let {
        conf.preSharedKey = "\"$it\""
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val wifiNetworkSuggestion = WifiSuggestionHelper.newSuggestionBuilder()


        WifiSuggestionHelper.setSsid(wifiNetworkSuggestion,ssid)

        credentials.password?.let {
            WifiSuggestionHelper.setWpa2Passphrase(wifiNetworkSuggestion,it)
        }

        val wifiNetworkSuggestions = wifiNetworkSuggestion.build()
        val suggestionsList: MutableList<WifiNetworkSuggestion> = ArrayList()
        suggestionsList.add(wifiNetworkSuggestions)

        context.applicationContext.getSystemService(Context.WIFI_SERVICE).let {
            wifiManager = it as WifiManager
            // A duplicate status means a suggestion for this SSID is already registered, so it is
            // removed and the list is submitted again.
            if (wifiManager.addNetworkSuggestions(suggestionsList) == WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_DUPLICATE) {
                WifiSuggestionHelper.removeSuggestions(wifiManager,suggestionsList)
                WifiSuggestionHelper.addSuggestions(wifiManager,suggestionsList)
            }
        }


        // Wait for the post-connection broadcast for one of the suggestions
        val intentFilter =
            IntentFilter(WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION)
        val broadcastReceiver = WifiSuggestionReceiver(1)
        context.applicationContext.registerReceiver(broadcastReceiver, intentFilter)

    } else {
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?

        wifiManager?.apply {
            isWifiEnabled = true
            netId =
                kotlin.runCatching { addNetwork(conf) }.getOrNull() ?: return@apply
            // Disconnecting first, then enabling netId with disableOthers set to true, makes
            // reconnect move to the new network.
            disconnect()
            enableNetwork(netId, true)
            val isConnected = reconnect()

            Log.d("dasda", "Connect $isConnected")
            // The message depends only on the flag that reconnect returns.
            if (isConnected) {

                showMessage(context.applicationContext, ssid + " Connected.")
            } else {

                showMessage(context.applicationContext, "Can't Connect.")
            }
        }
    }
}
