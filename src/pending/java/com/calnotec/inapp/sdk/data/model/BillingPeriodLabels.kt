/*
 * Builds localized labels for a BillingPeriod from Android string and plural resources, giving the
 * same four labels as BillingPeriod's own getters. Every label first reads the period's unit and
 * returns empty when it is blank. Display and per-period labels take their number from unitCount,
 * parsed from the ISO string. Duration and first-phase labels use count instead, which prefers
 * cycleCount above 1. The object holds no state, so each call reads resources afresh.
 */
package com.calnotec.inapp.sdk.data.model

import res.DurationPlurals
import res.BillingStrings
import android.content.res.Resources

internal object BillingPeriodLabels {

    fun displayLabel(period: BillingPeriod, resources: Resources): String {
        if (period.unit.isBlank()) return ""
        // unitCount ignores cycleCount, so "P1M" with cycleCount 3 still gives the monthly label,
        // while "P3M" gives the every-n-months string formatted with 3.
        val n = period.unitCount
        return if (n > 1) {
            when (period.unit) {
                "day" -> resources.getString(BillingStrings.billing_display_every_n_days, n)
                "week" -> resources.getString(BillingStrings.billing_display_every_n_weeks, n)
                "month" -> resources.getString(BillingStrings.billing_display_every_n_months, n)
                "year" -> resources.getString(BillingStrings.billing_display_every_n_years, n)
                else -> ""
            }
        } else {
            when (period.unit) {
                "day" -> resources.getString(BillingStrings.billing_display_daily)
                "week" -> resources.getString(BillingStrings.billing_display_weekly)
                "month" -> resources.getString(BillingStrings.billing_display_monthly)
                "year" -> resources.getString(BillingStrings.billing_display_yearly)
                else -> period.unit.replaceFirstChar { it.uppercase() }
            }
        }
    }

    fun durationLabel(period: BillingPeriod, resources: Resources): String {
        if (period.unit.isBlank()) return ""
        // Uses count, so "P1M" with cycleCount 3 yields the plural months string for 3.
        return durationForCount(period.unit, period.count, resources)
    }

    /**
     * With a count of 1 this gives the bare unit word, such as the resource for "month", rather
     * than a numbered duration.
     */
    fun firstLabel(period: BillingPeriod, resources: Resources): String =
        if (period.count > 1) durationLabel(period, resources) else unitWord(period, resources)

    fun perLabel(period: BillingPeriod, resources: Resources): String {
        if (period.unit.isBlank()) return ""
        // For "P2W", n is 2, so the per-n-weeks string is formatted with 2. For "P7D", unitCount
        // is 1 and unit is "week", so it becomes the per-week string.
        val n = period.unitCount
        return when (period.unit) {
            "day" -> if (n > 1) resources.getString(BillingStrings.billing_per_n_days, n)
            else resources.getString(BillingStrings.billing_per_day)
            "week" -> if (n > 1) resources.getString(BillingStrings.billing_per_n_weeks, n)
            else resources.getString(BillingStrings.billing_per_week)
            "month" -> if (n > 1) resources.getString(BillingStrings.billing_per_n_months, n)
            else resources.getString(BillingStrings.billing_per_month)
            "year" -> if (n > 1) resources.getString(BillingStrings.billing_per_n_years, n)
            else resources.getString(BillingStrings.billing_per_year)
            else -> ""
        }
    }

    /**
     * There is no blank check here, so a period with an unknown unit returns an empty string.
     */
    fun unitWord(period: BillingPeriod, resources: Resources): String {
        return when (period.unit) {
            "day" -> resources.getString(BillingStrings.billing_unit_day)
            "week" -> resources.getString(BillingStrings.billing_unit_week)
            "month" -> resources.getString(BillingStrings.billing_unit_month)
            "year" -> resources.getString(BillingStrings.billing_unit_year)
            else -> period.unit
        }
    }

    private fun durationForCount(
        unit: String,
        count: Int,
        resources: Resources,
    ): String {
        // count is passed twice: first to pick the plural form, then as the format argument.
        return when (unit) {
            "day" -> resources.getQuantityString(DurationPlurals.billing_duration_days, count, count)
            "week" -> resources.getQuantityString(DurationPlurals.billing_duration_weeks, count, count)
            "month" -> resources.getQuantityString(DurationPlurals.billing_duration_months, count, count)
            "year" -> resources.getQuantityString(DurationPlurals.billing_duration_years, count, count)
            else -> if (count > 1) "$count ${unit}s" else "1 $unit"
        }
    }
}
