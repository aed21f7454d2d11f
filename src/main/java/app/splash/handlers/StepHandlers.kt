package app.splash.handlers

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.onboarding.config.OnboardingStep

/**
 * What a screen does for each onboarding step: the paywall, interstitial and language handlers get
 * the steps that follow theirs; onHome ends the flow.
 */
class StepHandlers(
    val onPaywall: (List<OnboardingStep>) -> Any?,
    val onInterstitial: (List<OnboardingStep>) -> Any?,
    val onLanguage: (List<OnboardingStep>) -> Any?,
    val onHome: () -> Any?,
)
