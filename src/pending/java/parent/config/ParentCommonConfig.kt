/*
 * Holds shared ad response settings: a no-fill URL list, a refresh interval in seconds, a query id
 * and extra response parameters, with equality, hash and text over all four.
 */
package parent.config

import json.RequestParameters
import serialization.JsonKey

class ParentCommonConfig(
    noFillUrls: ArrayList<String>,
    @field:JsonKey("refresh_interval")
    val refreshIntervalInSeconds: Long,
    @field:JsonKey("gws_query_id")
    val gwsQueryId: String,
    @field:JsonKey("response_info_extras")
    val responseInfoExtras: RequestParameters,
) {
    @field:JsonKey("nofill_urls")
    val noFillUrls: List<String> = noFillUrls

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ParentCommonConfig) return false

        return noFillUrls == other.noFillUrls &&
                refreshIntervalInSeconds == other.refreshIntervalInSeconds &&
                gwsQueryId == other.gwsQueryId &&
                responseInfoExtras == other.responseInfoExtras
    }

    override fun hashCode(): Int {
        var result = noFillUrls.hashCode()
        // Long.hashCode folds the high and low 32 bits, so an interval of 30 adds 30 while 2^32
        // adds 1.
        result = 31 * result + refreshIntervalInSeconds.hashCode()
        result = 31 * result + gwsQueryId.hashCode()
        result = 31 * result + responseInfoExtras.hashCode()

        return result
    }

    override fun toString() = "ParentCommonConfig(" +
            "noFillUrls=$noFillUrls, " +
            "refreshIntervalInSeconds=$refreshIntervalInSeconds, " +
            "gwsQueryId=$gwsQueryId, " +
            "responseInfoExtras=$responseInfoExtras)"
}
