/*
 * Holds a mediation error's code, message and domain behind getters, with value equality over all
 * three fields. Its toString renders the object as pretty-printed JSON rather than the usual
 * class-name form.
 */
package ads.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import logging.AnalyticsLogger

class MediationError(
    @SerializedName("Code")
    private val code: Int,
    @SerializedName("Message")
    private val message: String,
    @SerializedName("Domain")
    private val domain: String,
) : AnalyticsLogger() {
    /**
     * Declared as Int? but returns the non-null code, so it never gives null.
     */
    fun getCode(): Int? {
        return code
    }

    fun getDomain(): String {
        return domain
    }

    fun getMessage(): String {
        return message
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediationError) return false
        if (code != other.code) return false
        if (message != other.message) return false
        if (domain != other.domain) return false
        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + domain.hashCode()
        return result
    }

    override fun toString(): String {
        // A new Gson is built on each call, and serializeNulls keeps any null fields in the
        // output.
        val gson = GsonBuilder().setPrettyPrinting().serializeNulls().create()
        return gson.toJson(this)
    }
}
