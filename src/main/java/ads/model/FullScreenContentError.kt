/*
 * Carries a full-screen error's code, message and optional mediation error, with value equality
 * over all three fields, so errors built from the same data compare and hash alike.
 */
package ads.model

import logging.AnalyticsLogger

class FullScreenContentError(
    val code: FullScreenErrorCode,
    val message: String,
    val mediationAdError: MediationError?,
) : AnalyticsLogger() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FullScreenContentError) return false
        if (code != other.code) return false
        if (message != other.message) return false
        if (mediationAdError != other.mediationAdError) return false
        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + message.hashCode()
        // A null mediation error adds 0, which keeps the hash consistent with equals treating two
        // nulls as equal.
        result = 31 * result + (mediationAdError?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FullScreenContentError(code=$code, message=$message, mediationAdError=$mediationAdError)"
    }
}
