/*
 * Maps an integer kind to one action on a bound receiver, called with a single argument. Kinds 0
 * to 2 run startup steps on SplashActivity: the paywall, the interstitial and the language screen.
 * Kinds 4 and 5 continue the remaining steps on LanguageActivity. Kinds 6 to 8 forward a selection
 * flag to three plan view types. Each step branch either hands the remaining steps on at once or
 * saves them in the receiver's pendingCallback after opening a paywall.
 */
package app.splash

import ads.AdPlacement
import ads.manager.AdManager
import ads.manager.AdUtils
import ads.showAdOrClose
import android.content.Intent
import logging.AnalyticsLogger
import app.config.ViewUtils
import app.create.ActionCallback
import products.DiscountPlacement as AdDisplayRule
import app.splash.StepCallback
import app.monetization.MonetizationConfigStore
import app.paywall.PlanCardView
import app.paywall.PlanItemView
import app.paywall.PlanOptionView
import app.paywall.placement.PaywallPlacement
import app.paywall.AppRatingHelper
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.onboarding.config.OnboardingStep
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.SplashActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.localization.LanguageActivity
import com.shared.utils.TinyDB
import kotlin.jvm.internal.FunctionReferenceImpl

// One bound function reference; [kind] selects which target method it stands for
class PlanSelectionReference(arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val kind: Int) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * The receiver and p1 are cast to the types each kind expects, so a mismatched pairing throws
     * ClassCastException. Kind 3 and any other unlisted kind fall to the else branch and do
     * nothing.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val steps = p1 as List<OnboardingStep>
                val target = receiver as SplashActivity
                val firstLaunch = AnalyticsLogger.isFirstLaunch(target)
                // The placement depends only on whether this is the first launch, and it is used
                // only for logging and in the openPaywall call.
                val placement = if (firstLaunch) PaywallPlacement.ONBOARDING else PaywallPlacement.SPLASH
                if (!AdUtils.isPremium(target)) {
                    if (firstLaunch) {
                        // On first launch the onboarding paywall is skipped when showWithin2Sec is
                        // set or the paywall is not due. For example, showWithin2Sec false with
                        // isPaywallDue true falls through and opens it.
                        if (MonetizationConfigStore.getPlacement(PaywallPlacement.ONBOARDING).showWithin2Sec || !AppRatingHelper.isPaywallDue(target, PaywallPlacement.ONBOARDING)) {
                            ViewUtils.logStartupStep("Step paywall skipped (not due)")
                            target.runSteps(steps)
                            return Unit
                        }
                    } else {
                        // On later launches, showWithin2Sec on the SPLASH config skips the paywall
                        // before any other check runs.
                        if (MonetizationConfigStore.getPlacement(PaywallPlacement.SPLASH).showWithin2Sec) {
                            ViewUtils.logStartupStep("Step paywall skipped (not due)")
                            target.runSteps(steps)
                            return Unit
                        }
                        val config = MonetizationConfigStore.getPlacement(PaywallPlacement.SPLASH)
                        // The paywall is also skipped when the SPLASH config lists no SKUs or when
                        // the display-rule check on config.display returns false.
                        if (AdUtils.isPremium(target) || config.skus.isEmpty() || !android.support.v4.media.session.a_2.M(target, AdDisplayRule.SPLASH_PAYWALL, config.display)) {
                            ViewUtils.logStartupStep("Step paywall skipped (not due)")
                            target.runSteps(steps)
                            return Unit
                        }
                    }
                    ViewUtils.logStartupStep("Step paywall opening ($placement)")
                    ViewUtils.logScan("Going to Paywall ($placement)")
                    // When openPaywall returns true, the steps are saved in pendingCallback
                    // instead of run now. When it returns false they run at once so that startup
                    // still moves on.
                    if (AppRatingHelper.openPaywall(target, placement, true, resultLauncher = target.paywallLauncher)) {
                        target.pendingCallback = { target.runSteps(steps) }
                    } else {
                        target.runSteps(steps)
                    }
                } else {
                    // Premium users skip every paywall check and go straight to the next steps.
                    ViewUtils.logStartupStep("Step paywall skipped (not due)")
                    target.runSteps(steps)
                }
                Unit
            }

            1 -> {
                val steps = p1 as List<OnboardingStep>
                val target = receiver as SplashActivity
                target.runInterstitialStep(steps)
                Unit
            }

            2 -> {
                val steps = p1 as List<OnboardingStep>
                val target = receiver as SplashActivity
                // With no connection the language screen is skipped. On first launch the scan
                // interstitial is still preloaded before the remaining steps run.
                if (!ViewUtils.isOnline(target)) {
                    ViewUtils.logMessage("No internet - skipping language step", "Splash")
                    if (AnalyticsLogger.isFirstLaunch(target)) ViewUtils.preloadScanInterstitialAtSplash()
                    target.runSteps(steps)
                } else {
                    // The first-launch flag is cleared before the splash screen closes.
                    if (AnalyticsLogger.isFirstLaunch(target)) TinyDB.getInstance(target).putBoolean("is_user_first", false)
                    ViewUtils.logStartupStep("Splash opening Language")
                    // The remaining steps travel as their id strings, together with the ad
                    // placement name, so that LanguageActivity can carry on the same sequence
                    // after this activity finishes.
                    target.startActivity(Intent(target, LanguageActivity::class.java).putExtra("from_splash", true).putStringArrayListExtra("splash_remaining_steps", ArrayList(steps.map { it.id })).putExtra("splash_inter_ad_config", target.adPlacement.name).addFlags(67108864))
                    target.finish()
                }
                Unit
            }

            4 -> {
                val languageStepCallback = p1 as List<OnboardingStep>
                val activity = receiver as LanguageActivity
                val config = MonetizationConfigStore.getPlacement(PaywallPlacement.ONBOARDING)
                // This uses the same due rule as kind 0's first-launch check, but here it decides
                // whether to open the paywall.
                if (!config.showWithin2Sec && AppRatingHelper.isPaywallDue(activity, PaywallPlacement.ONBOARDING)) {
                    // If the next step is INTERSTITIAL, the paywall receives the ad config and
                    // that step is dropped from the saved steps. For example, [INTERSTITIAL, X] is
                    // saved as [X].
                    val shouldRunAdAfter = languageStepCallback.firstOrNull() == OnboardingStep.INTERSTITIAL
                    if (AppRatingHelper.openPaywall(activity, PaywallPlacement.ONBOARDING, true, shouldRunAdAfter, if (shouldRunAdAfter) activity.interAdConfig else null, activity.resultLauncher)) {
                        ViewUtils.logMessage("Going to Onboarding Paywall", "Splash")
                        val remaining = if (shouldRunAdAfter) languageStepCallback.drop(1) else languageStepCallback
                        activity.pendingCallback = { activity.runOnboardingSteps(remaining) }
                    } else {
                        activity.runOnboardingSteps(languageStepCallback)
                    }
                } else {
                    activity.runOnboardingSteps(languageStepCallback)
                }
                Unit
            }

            5 -> {
                val callback = p1 as List<OnboardingStep>
                val activity = receiver as LanguageActivity
                // The placement name goes through valueOf, and runCatching turns an unknown name
                // into null. A missing or unknown name means the steps run without an ad.
                val placementId = activity.interAdConfig?.name
                val placement: AdPlacement? = if (placementId != null) {
                    runCatching { AdPlacement.valueOf(placementId) }.getOrNull()
                } else {
                    null
                }
                if (placement == null) {
                    activity.runOnboardingSteps(callback)
                } else {
                    // The remaining steps go into the ActionCallback that showAdOrClose receives
                    // instead of running here.
                    AdManager.instance.showAdOrClose(activity, placement, ActionCallback(1, activity, callback)::invoke, null)
                }
                Unit
            }

            6 -> {
                // Kinds 6 to 8 are identical apart from the view type, and each passes the boolean
                // straight to that view's setPlanSelected.
                val isSelected = p1 as Boolean
                (receiver as PlanCardView).setPlanSelected(isSelected)
                Unit
            }

            7 -> {
                val isSelected = p1 as Boolean
                (receiver as PlanOptionView).setPlanSelected(isSelected)
                Unit
            }

            8 -> {
                val isSelected = p1 as Boolean
                (receiver as PlanItemView).setPlanSelected(isSelected)
                Unit
            }

            else -> Unit
        }
    }
}
