package app.splash.flow

import app.splash.handlers.StepHandlers
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.onboarding.config.OnboardingStep

/** Runs the onboarding steps of the splash flow variant in order, one handler per step. */
object SplashFlowV {

    /**
     * Hands the first step's handler the steps after it. The splash step is the screen already
     * showing, so it is passed over; HOME or an empty list opens Home.
     */
    fun runSteps(steps: List<OnboardingStep>, handlers: StepHandlers) {
        // drop(1) on an empty list gives an empty list, so no bound check is needed.
        val rest = steps.drop(1)
        when (steps.firstOrNull()) {
            OnboardingStep.PAYWALL -> handlers.onPaywall(rest)
            OnboardingStep.INTERSTITIAL -> handlers.onInterstitial(rest)
            OnboardingStep.LANGUAGE_SELECTION -> handlers.onLanguage(rest)
            // SPLASH recurses on the rest, so several SPLASH steps in a row are all passed over.
            OnboardingStep.SPLASH -> runSteps(rest, handlers)
            OnboardingStep.HOME, null -> handlers.onHome()
        }
    }
}
