/*
 * Holds an error response's code, message and optional response info, exposing only the message
 * through a getter. Equality and hashing cover all three fields. toString pretty-prints the whole
 * object as JSON using a Gson instance built with two extra adapters, so the code field and nested
 * response data are written by those adapters rather than by reflection alone.
 */
package ads.model

import com.google.android.libraries.ads.mobile.sdk.internal.util.AndroidBundleTypeAdapterFactory
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import logging.AnalyticsLogger

class ErrorResponse(
    @SerializedName("Code")
    private val code: ErrorResponseCode,
    @SerializedName("Message")
    private val message: String,
    @SerializedName("Response Info")
    private val responseInfo: ResponseInfo?,
) : AnalyticsLogger() {
    fun getMessage(): String {
        return message
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorResponse) return false
        if (code != other.code) return false
        if (message != other.message) return false
        if (responseInfo != other.responseInfo) return false
        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + message.hashCode()
        // A null responseInfo adds 0, consistent with equals treating two nulls as equal.
        result = 31 * result + (responseInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Adapters registered before create() apply across the whole object graph, including
        // responseInfo. Because AdUtils is registered for ErrorResponseCode, it decides how the
        // code field is written. A new Gson is built on every call.
        val gson =
            GsonBuilder()
                .registerTypeAdapterFactory(AndroidBundleTypeAdapterFactory())
                .registerTypeAdapter(ErrorResponseCode::class.java, AdUtils())
                .setPrettyPrinting()
                .serializeNulls()
                .create()
        return gson.toJson(this)
    }
}
