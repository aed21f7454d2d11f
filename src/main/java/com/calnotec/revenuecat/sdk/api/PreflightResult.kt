package com.calnotec.revenuecat.sdk.api

/**
 * Result of a cached preflight lookup.
 *
 * "No cached result yet" is not a verified state.
 */
public sealed class PreflightResult {
    /** The cached report is available. */
    public data class Report(val report: ConfigHealthReport) : PreflightResult()
    /** SDK has not been configured. */
    public data object NotConfigured : PreflightResult()
    /**
     * Preflight has not yet produced a result; this is neither a passing nor a failing result.
     */
    public data object NotYetResolved : PreflightResult()
    /**
     * Preflight is disabled; no cached result is produced.
     */
    public data object Disabled : PreflightResult()
}
