package app.signals

import com.google.gson.annotations.SerializedName as b_2

/**
 * additional signals
 */
data class QualitySignals(

    // Signals specific to the app
    @b_2("app")
    val appStats: AdResult
)
