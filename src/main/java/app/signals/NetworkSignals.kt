package app.signals

import com.google.gson.annotations.SerializedName as b_2

/**
 * Device state signals specific to the network
 */
data class NetworkSignals(

    // The state of the current active network as an int
    @b_2("active_network_state")
    var activeNetworkState: Int? = null,
    // An indication of whether the network is metered
    @b_2("active_network_metered")
    var isActiveNetworkMetered: Boolean? = null
)
