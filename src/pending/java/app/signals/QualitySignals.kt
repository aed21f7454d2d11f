package app.signals

import k5.b_2

/**
 * additional signals
 */
data class QualitySignals(

    // Signals specific to the app
    @b_2("app")
    val appStats: AdResult
)
