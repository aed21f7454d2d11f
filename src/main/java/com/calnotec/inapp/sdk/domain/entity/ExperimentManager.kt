/*
 * Contract for reading experiment variants, checking membership and recording exposure by
 * experiment name.
 */
package com.calnotec.inapp.sdk.domain.entity

import androidx.annotation.Keep

@Keep
interface ExperimentManager {
    fun getVariant(experiment: String, default: String = "control"): String
    fun isInExperiment(experiment: String): Boolean
    fun trackExposure(experiment: String)
}
