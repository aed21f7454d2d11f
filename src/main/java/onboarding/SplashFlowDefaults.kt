package onboarding

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.onboarding.config.OnboardingStep
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.onboarding.config.SplashFlowVariant
import org.json.JSONObject

/** The splash flows used when the remote "onboarding_flow_config" gives none, and its reader. */
object SplashFlowDefaults {
    private val bundledSteps = listOf(
        OnboardingStep.SPLASH, OnboardingStep.INTERSTITIAL, OnboardingStep.PAYWALL, OnboardingStep.HOME
    )

    // The same steps and splash time as the bundled remote config default.
    val firstOpen = SplashFlowVariant(bundledSteps, 8)
    /**
     * Returning opens get the same default flow as first opens.
     */
    val returningOpen = SplashFlowVariant(bundledSteps, 8)

    /**
     * Reads one open's block, {"steps": [ids], "splashTime": seconds}. A missing block or step
     * list, or one with no known step, gives [fallback]; a missing time keeps the fallback's.
     */
    fun parse(block: JSONObject?, fallback: SplashFlowVariant): SplashFlowVariant {
        val ids = block?.optJSONArray("steps") ?: return fallback
        // Ids that match no step are dropped, and the rest keep their order.
        val steps = (0 until ids.length()).mapNotNull { i ->
            OnboardingStep.values().firstOrNull { it.id == ids.optString(i) }
        }
        // A list of only unknown ids counts as missing, so a parsed flow is never empty.
        if (steps.isEmpty()) return fallback
        // A splashTime that is present but not numeric also keeps the fallback's time.
        return SplashFlowVariant(steps, block.optLong("splashTime", fallback.splashTime))
    }
}
