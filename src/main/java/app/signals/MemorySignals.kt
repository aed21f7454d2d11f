package app.signals

import com.google.gson.annotations.SerializedName as b_2

/**
 * Device state signals specific to the memory of the device
 */
data class MemorySignals(

    // The amount of free memory in the Runtime
    @b_2("runtime_free")
    var runtimeFreeMemory: Long? = null,
    // The Runtime max memory nullable
    @b_2("runtime_max")
    var runtimeMaxMemory: Long? = null,
    // The total amount of memory in the Runtime
    @b_2("runtime_total")
    var runtimeTotalMemory: Long? = null,
    // The count of webviews
    @b_2("web_view_count")
    var webviewCount: Int? = null
)
