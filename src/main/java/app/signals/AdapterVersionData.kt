/*
 * Pairs an adapter version with an SDK version; either may be null.
 */
package app.signals

import com.google.gson.annotations.SerializedName

data
class AdapterVersionData(
    @SerializedName(value = "adapter_version") val adapterVersion: String?,
    @SerializedName(value = "sdk_version") val sdkVersion: String?
) {
}
