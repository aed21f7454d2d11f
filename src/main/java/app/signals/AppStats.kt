/*
 * Groups request counts and session time under Gson keys; the sequence number serializes as a JSON
 * string, not a number.
 */
package app.signals

import com.google.gson.annotations.SerializedName

data class AppStats(
    @SerializedName(value = "seq_num") val sequenceNumber: String,
    @SerializedName(value = "preqs") val priorRequestCount: Int,
    @SerializedName(value = "preqs_in_session") val priorRequestInSessionCount: Int,
    @SerializedName(value = "time_in_session") val timeInSessionMilliseconds: Long,
) {
}
