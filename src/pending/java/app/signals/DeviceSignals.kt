package app.signals

import com.google.gson.annotations.SerializedName as b_2

/**
 * Device state signals
 */
data class DeviceSignals(

    // Device state signals specific to the battery
    @b_2("battery")
    val batterySignals: BatterySignals = BatterySignals(),

    // Device state signals specific to the web browser
    @b_2("browser")
    val browserSignals: BrowserSignals = BrowserSignals(),

    // Device state signals specific to the memory of the device
    @b_2("android_mem_info")
    var memorySignals: MemorySignals = MemorySignals(),

    // Device state specific to tiering for lower resource devices
    @b_2("device_tier")
    val deviceTierSignals: DeviceTierSignals = DeviceTierSignals(),

    // Device state signals specific to the network
    @b_2("network")
    val networkSignals: NetworkSignals = NetworkSignals(),

    // Signals about the Play Store
    @b_2("play_store")
    val playStoreSignals: PlayStoreSignals = PlayStoreSignals(),

    // The device's build name
    @b_2("build")
    var buildName: String? = null,

    // The remaining data partition space in kilobytes
    @b_2("remaining_data_partition_space")
    var remainingDataPartitionSpaceKilobytes: Long? = null,
)
