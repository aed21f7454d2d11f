package ads.bridge

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import app.core.showMessage

/** Tells the user when the device joined a network the app suggested (kind 1). */
class WifiSuggestionReceiver(private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Other actions are ignored. The system delivers this one only to receivers registered at
        // runtime.
        if (intent.action == WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION) {
            showMessage(context, "Connected.")
        }
    }
}
