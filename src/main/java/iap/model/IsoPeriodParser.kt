package iap.model

import java.util.Locale

/** Reads an ISO 8601 period such as Play's billing periods ("P1W", "P3D", "P1Y2M"). */
object IsoPeriodParser {

    private val pattern = Regex("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?")

    /** Returns [years, months, weeks, days], or null for a blank, empty or malformed period. */
    fun parse(period: String?): IntArray? {
        val text = period?.trim()?.uppercase(Locale.ROOT) ?: return null
        // The shortest valid period, like "P1D", has three characters.
        if (text.length < 3) return null
        val match = pattern.matchEntire(text) ?: return null
        // A missing unit reads as 0 ("P1Y2M" gives [1, 2, 0, 0]), and so does one too large for an
        // Int.
        return IntArray(4) { match.groupValues[it + 1].toIntOrNull() ?: 0 }
    }
}
