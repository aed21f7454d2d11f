/*
 * Gathers app, SDK, device, audio, storage and privacy state into one record for an inspector,
 * keyed by the names in the annotations. Besides the constructor values, four body properties are
 * set when an instance is built: two copy sdkVersion, one is a constant platform tag and one reads
 * the device's Android release.
 */
package app.inspector

import android.os.Build
import model.RequestParameters
import model.SignalCollectionConfig
import annotation.SerializedName

data class InspectorData(
    @SerializedName("appInfo") val appInfo: RequestParameters,
    @SerializedName("sdkVersion") val sdkVersion: String,
    @SerializedName("gesture") val gesture: String,
    @SerializedName("isGamRegisteredTestDevice") val isGamRegisteredTestDevice: Boolean,
    @SerializedName("isSimulator") val isSimulator: Boolean,
    @SerializedName("adapters") val adapterData: SignalCollectionConfig,
    @SerializedName("networkExtras") val networkExtras: String,
    @SerializedName("serverData") val serverData: RequestParameters,
    @SerializedName("cld") val cldData: RequestParameters,
    @SerializedName("uiStorage") val uiStorage: RequestParameters,
    @SerializedName("userDisk") val userStorage: RequestParameters,
    @SerializedName("openAction") val openAction: String,
    @SerializedName("adSlots") val adSlotData: RequestParameters,
    @SerializedName("applicationVolume") val applicationVolume: Float,
    @SerializedName("applicationMuted") val applicationMuted: Boolean,
    @SerializedName("maxAdContentRating") val maxAdContentRating: String,
    @SerializedName("publisherFirstPartyIdEnabled") val publisherFirstPartyIdEnabled: Int,
    @SerializedName("privacy") val privacy: RequestParameters
) {
    /**
     * This and decagonVersion are copied from sdkVersion at construction, so they always match it;
     * as body properties they are left out of equals, hashCode, toString and copy parameters.
     */
    @SerializedName("internalSdkVersion")
    val internalSdkVersion: String = sdkVersion

    @SerializedName("decagonVersion")
    val decagonVersion: String = sdkVersion

    @SerializedName("platform")
    val platform: String = "ANDROID"

    @SerializedName("osVersion")
    val osVersion: String = Build.VERSION.RELEASE
}
