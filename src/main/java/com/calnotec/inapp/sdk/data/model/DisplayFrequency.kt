/*
 * Models how often a block is shown, and converts between that model and a single signed integer
 * code.
 */
package com.calnotec.inapp.sdk.data.model

sealed class DisplayFrequency {
    object Off : DisplayFrequency()
    object EveryTime : DisplayFrequency()
    object OnceIn24Hours : DisplayFrequency()
    data class AfterNEvents(val count: Int) : DisplayFrequency()

    // 0 = off, -1 = every time, -2 = once in 24 hours, positive = after that many events
    fun toFrequencyInt(): Int = when (this) {
        is Off -> 0
        is EveryTime -> -1
        is OnceIn24Hours -> -2
        is AfterNEvents -> count
    }

    companion object {
        private fun fromInt(freq: Int): DisplayFrequency = when {
            freq == 0 -> Off
            freq == -1 -> EveryTime
            freq == -2 -> OnceIn24Hours
            // Any negative value other than -1 or -2 falls through to Off.
            freq > 0 -> AfterNEvents(freq)
            else -> Off
        }

        /**
         * Accepts loosely typed input: numbers are truncated, so 2.9 becomes AfterNEvents(2). A
         * string such as "5" is parsed as a number, "TRUE" gives EveryTime, and "yes" gives Off.
         */
        fun fromRaw(raw: Any?): DisplayFrequency = when (raw) {
            null -> Off
            is Boolean -> if (raw) EveryTime else Off
            is Number -> fromInt(raw.toInt())
            is String -> raw.toIntOrNull()?.let(Companion::fromInt)
                ?: if (raw.equals("true", ignoreCase = true)) EveryTime else Off
            else -> Off
        }
    }
}
