/*
 * Holds one splash flow: its ordered onboarding steps, a splash duration, and a step membership
 * check.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.onboarding.config

import androidx.annotation.Keep

@Keep
data class SplashFlowVariant(
    val steps: List<OnboardingStep>,
    val splashTime: Long

) {
    fun hasStep(step: OnboardingStep): Boolean {
        return step in steps
    }
}
