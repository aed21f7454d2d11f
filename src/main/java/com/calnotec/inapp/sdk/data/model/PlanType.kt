/*
 * Models a plan's billing period as fixed cases plus Unknown, which keeps unmatched text. fromRaw
 * turns JSON values into a case, and toKey turns a case back into a string.
 */
package com.calnotec.inapp.sdk.data.model

sealed class PlanType {
    object Weekly : PlanType()
    object Monthly : PlanType()
    object Annual : PlanType()
    object Lifetime : PlanType()
    data class Unknown(val raw: String) : PlanType()

    fun toKey(): String = when (this) {
        Weekly -> "weekly"
        Monthly -> "monthly"
        Annual -> "annual"
        Lifetime -> "lifetime"
        is Unknown -> raw
    }

    companion object {
        fun fromRaw(raw: Any?): PlanType = when (raw) {
            null -> Annual
            is Number -> fromInt(raw.toInt())
            is String -> fromString(raw)
            else -> Annual
        }

        /**
         * Numbers are truncated first, so 1.9 becomes Monthly; any value outside 0-3 gives Annual.
         */
        private fun fromInt(v: Int): PlanType = when (v) {
            0 -> Weekly
            1 -> Monthly
            2 -> Annual
            3 -> Lifetime
            else -> Annual
        }

        /**
         * Both "yearly" and "annual" give Annual, while Unknown keeps the original casing, which
         * toKey returns unchanged.
         */
        private fun fromString(s: String): PlanType = when (s.lowercase()) {
            "weekly" -> Weekly
            "annual" -> Annual
            "yearly" -> Annual
            "monthly" -> Monthly
            "lifetime" -> Lifetime
            else -> Unknown(s)
        }
    }
}
