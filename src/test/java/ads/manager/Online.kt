package ads.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Puts the device on a validated Wi-Fi network, as the app's network checks read it. */
internal fun goOnline(context: Context) {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)
    val wifi = ShadowNetworkCapabilities.newInstance()
    shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    // INTERNET and VALIDATED are both set, so checks that need a validated connection also pass.
    shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    // Robolectric's shadow reports a default active network, so the !! holds. Only that network's
    // capabilities are replaced.
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork!!, wifi)
}
