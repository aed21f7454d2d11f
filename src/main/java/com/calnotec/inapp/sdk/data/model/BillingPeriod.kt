package com.calnotec.inapp.sdk.data.model

/**
 * ISO 8601 billing period.
 *
 * Examples: "P1M" (1 month), "P3M" (3 months), "P1W" (1 week), "P7D" (7 days), "P1Y" (1 year)
 */
data class BillingPeriod(
    val iso: String,
    val cycleCount: Int = 1,
) {
    /** Unit count parsed from the ISO string (e.g. "P3M" -> 3), see [unitCount]. */
    private val isoUnitCount: Int get() = unitCount

    /**
     * Number of periods in the billing cycle.
     *
     * Uses [cycleCount] when it is above 1, otherwise the count parsed from [iso].
     */
    val count: Int get() = if (cycleCount > 1) cycleCount else isoUnitCount

    /** The unit of time: "day", "week", "month", "year", or empty if unknown. */
    val unit: String
        get() = when {
            // Checked by suffix only, so a combined period such as "P1Y6M" falls to whichever
            // letter ends it.
            iso.endsWith("Y") -> "year"
            iso.endsWith("M") -> "month"
            // "P7D" is labelled as a week, and unitCount reports 1 for it, so it reads "Weekly"
            // rather than "Every 7 days".
            iso.endsWith("W") || iso == "P7D" -> "week"
            iso.endsWith("D") -> "day"
            else -> ""
        }

    /**
     * Human-readable label that accurately represents the billing period.
     * Respects the count so "Every 3 months" is shown instead of "Monthly".
     */
    val displayLabel: String
        get() {
            // An unrecognised suffix yields an empty unit, and every label then collapses to an
            // empty string.
            if (unit.isBlank()) return ""
            // Uses the ISO count, not cycleCount, so "P1M" with cycleCount 3 still reads
            // "Monthly".
            return if (isoUnitCount > 1) {
                "Every $isoUnitCount ${unit}s"
            } else when (unit) {
                "year" -> "Yearly"
                "month" -> "Monthly"
                "week" -> "Weekly"
                "day" -> "Daily"
                else -> unit.replaceFirstChar { it.uppercase() }
            }
        }

    /** Billing duration label that respects cycle count, e.g. "3 months" or "1 month". */
    val durationLabel: String
        get() {
            // Here cycleCount wins when above 1: "P1M" with cycleCount 3 gives "3 months".
            val n = count
            return if (n > 1) "$n ${unit}s" else "1 $unit"
        }

    /** Short label for the first phase, e.g. "3 months" or "month". */
    val firstLabel: String
        get() = if (count > 1) durationLabel else unit

    /** Per-period suffix, e.g. "/3 months", "/month", "/week". */
    val perLabel: String
        get() {
            if (unit.isBlank()) return ""
            // Like displayLabel, ignores cycleCount: "P3M" gives "/3 months", "P1M" with
            // cycleCount 3 gives "/month".
            return if (isoUnitCount > 1) "/$isoUnitCount ${unit}s" else "/$unit"
        }

    /** Numeric value parsed from ISO string (e.g. "P3M" -> 3, "P1M" -> 1). */
    val unitCount: Int
        get() = if (iso == "P7D") 1
        else Regex("\\d+").find(iso)?.value?.toIntOrNull() ?: 1
}
