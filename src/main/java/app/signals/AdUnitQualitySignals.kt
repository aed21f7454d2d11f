/*
 * Holds an optional prior click count and load duration under short Gson keys.
 */
package app.signals

import com.google.gson.annotations.SerializedName

data class AdUnitQualitySignals(
    @SerializedName(value = "pcc") val priorClickCount: Int?,
    @SerializedName(value = "dload") val loadDuration: Long?
) {

}
