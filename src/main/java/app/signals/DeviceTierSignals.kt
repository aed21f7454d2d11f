package app.signals

import com.google.gson.annotations.SerializedName as b_2

/**
 * Device state specific to tiering for lower resource devices
 */
data class DeviceTierSignals(

    // An int representing the device tier as advertised in the manifest for the app
    @b_2("advertised_mem_tier")
    var advertisedMemoryTier: Int? = null,
    // An int representing the memory tier as determined by the available memory at run time
    @b_2("avail_mem_tier")
    var availableMemoryTier: Int? = null,
    // An int representing the tier of the processors available at run time
    @b_2("avail_proc_tier")
    var availableProcessorsTier: Int? = null
)
