/*
 * Mutable holder for a client-built request's signals, URL, POST body, cookie flag, request ID and
 * params, or an error.
 */
package app.signals

import model.SignalCollectionConfig
import annotation.SerializedName

/**
 * Every field defaults to null, so a bare constructor call gives an empty holder to fill in.
 */
data class ClientRequestBuildingData(
    @SerializedName(value = "signals") var signals: SignalCollectionConfig? = null,
    @SerializedName(value = "url") var url: String? = null,
    @SerializedName(value = "post_body") var postBody: String? = null,
    @SerializedName(value = "error") var error: String? = null,
    @SerializedName(value = "cookies_include") var cookiesInclude: Boolean? = null,
    @SerializedName(value = "request_id") var requestId: String? = null,
    @SerializedName(value = "params") var params: String? = null,
    @SerializedName(value = "c_params") var cParams: String? = null
) {

}
