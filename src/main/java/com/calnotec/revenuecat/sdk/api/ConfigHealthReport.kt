package com.calnotec.revenuecat.sdk.api

/**
 * Configuration health report.
 *
 * @property findings Findings collected during the check.
 * @property offeringsResolved Whether offerings were resolved.
 */
data class ConfigHealthReport(
    val findings: List<String>,
    val offeringsResolved: Boolean
)
