/*
 * Runs one splash action picked by the step number given at construction, so the same class can be
 * handed out as a lambda, method reference or queued callback for each stage. Remote config
 * readiness (11) arms the watchdog, may apply a paywall theme, then continues or starts a forced
 * update check. Ads readiness (1 then 2) requests the banner and interstitial and decides whether
 * to advance now or wait. The ad callbacks (4 to 10) set the activity's interstitial flags and may
 * advance. Steps 13 and 14 return values; every other step returns Unit.
 */
package app.splash

import ads.loadAdInternal
import ads.loadAdWithLifecycle
import ads.selectPlacementView
import ads.AdPlacement
import ads.manager.AdManager
import ads.manager.AdUtils
import android.widget.FrameLayout
import iap.IapBilling
import callbacks.AdContainerHolder
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.PaywallLayout
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.onboarding.config.OnboardingStep
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.SplashActivity
import app.config.AdConfig2
import app.config.ViewUtils
import logging.AnalyticsLogger
import app.monetization.MonetizationConfigStore
import onboarding.SplashFlowDefaults
import org.json.JSONObject
import app.paywall.placement.PaywallPlacement
import app.paywall.ThemeVariant as ThemeResolver
import app.paywall.ThemeVariant
import app.update.AdPreferences
import theme.ThemeHelper
import tracking.AdDisplayState
import analytics.EventValue
import update.UpdateChecker
import app.support.RemoveAdsSession

class SplashStepAction(
    val activity: SplashActivity,
    val step: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        val splash = activity
        when (step) {
            0 -> {
                // Step 0 reports an update error, yet the splash still continues rather than
                // stopping.
                AdDisplayState.report(
                    EventValue.SPLASH,
                    EventValue.APP_UPDATE,
                    EventValue.ERROR
                )
                splash.continueAfterUpdateCheck()
            }
            1 -> {
                // Runs the ads-ready step now, or queues it until ads are initialized.
                val proceed = SplashStepAction(splash, 2)
                // Both paths run the same step-2 action, which may therefore fire late, after the
                // activity is gone.
                if (AdConfig2.initialized) proceed.invoke()
                else AdConfig2.pendingCallbacks.add(proceed)
            }
            2 -> {
                val s = splash
                // The guard skips all ad loading when ads become ready after the activity has
                // started finishing or been destroyed.
                if (!s.isDestroyed && !s.isFinishing) {
                    ViewUtils.logEvent("Ads initialized successfully", "Splash")
                    AdDisplayState.report(
                        EventValue.SPLASH,
                        EventValue.ADS_INIT,
                        EventValue.READY,
                        extras = AdDisplayState.sessionInfo(),
                    )
                    RemoveAdsSession.initRemoveAdsManager(s)

                    val slot = AdPlacement.SPLASH_BANNER_V71
                    // A null target means neither container is chosen for this slot, so no banner
                    // is requested and the splash will not wait for one.
                    val target = slot.selectPlacementView(
                        top = s.binding().nativeAdSplashTop as FrameLayout,
                        bottom = s.binding().nativeAdSplash as FrameLayout,
                    ) as FrameLayout?
                    val bannerAvailable = target != null
                    if (bannerAvailable) {
                        ViewUtils.logInfo("Splash banner load requested")
                        // The failure lambda and the last reference both run step 7, which
                        // advances only while the activity is still waiting for the banner.
                        AdManager.instance.loadAdInternal(
                            s,
                            slot,
                            target!!,
                            SplashCallback(0)::invoke,
                            { SplashStepAction(s, 7)() },
                            null,
                            SplashStepAction(s, 7)::invoke,
                        )
                    }

                    val interPlacement = s.adPlacement
                    if (!s.flowVariant.hasStep(OnboardingStep.INTERSTITIAL)) {
                        // Interstitial isn't part of the active flow, so skip it.
                        ViewUtils.logEvent(
                            "loadSplashInterAD() skipped - interstitial step not in flow",
                            "Splash",
                        )
                        // Marked as loaded so nothing waits on an interstitial that is never
                        // requested.
                        s.interstitialLoaded = true
                    } else {
                        ViewUtils.logWarning("loadSplashInterAD() called for $interPlacement")
                        ViewUtils.logInfo("Splash inter load requested ($interPlacement)")
                        // Records that a request is in flight; step 8 or 9 later sets
                        // interstitialLoaded.
                        s.interstitialRequested = true
                        AdManager.instance.loadAdWithLifecycle(
                            s,
                            interPlacement,
                            SplashStepAction(s, 8)::invoke,
                            { CallbackRouter(s, 0)(it) },
                            SplashStepAction(s, 9)::invoke,
                        )
                    }
                    // Both conditions must hold to skip the preload; a returning user, or a flow
                    // without language selection, preloads here.
                    if (AnalyticsLogger.isFirstOpen(s) &&
                        s.flowVariant.hasStep(OnboardingStep.LANGUAGE_SELECTION)
                    ) {
                        ViewUtils.logEvent(
                            "Scan inter preload deferred to language screen (first-time user)",
                            "Splash",
                        )
                    } else {
                        ViewUtils.preloadScanInterstitialAtSplash()
                    }

                    // If the splash has already finished, callActivity runs now. If a banner was
                    // requested, the activity waits, with AdContainerHolder posted after 2000 ms
                    // and step 7 able to advance sooner on failure. With no banner, it advances at
                    // once.
                    if (s.splashFinished) {
                        s.callActivity("ads_ready")
                    } else if (bannerAvailable) {
                        s.waitingForBanner = true
                        ViewUtils.logInfo("Splash holding up to 2000ms for the banner")
                        s.handler.postDelayed(AdContainerHolder(s, 1), 2000)
                    } else {
                        s.advance("ads_ready")
                    }
                }
            }
            13 -> {
                // A blank or missing value returns the built-in defaults for first or returning
                // open.
                val raw = AdConfig2.getRemoteString("onboarding_flow_config")
                val firstOpen = AnalyticsLogger.isFirstOpen(splash)
                val fallback = if (firstOpen) SplashFlowDefaults.firstOpen else SplashFlowDefaults.returningOpen
                return if (raw.isNullOrBlank()) {
                    fallback
                } else {
                    try {
                        // A missing "splash" block or key passes null to parse with the fallback,
                        // while malformed JSON makes the constructor throw and the fallback is
                        // returned.
                        val block = JSONObject(raw).optJSONObject("splash")
                        val key = if (firstOpen) "first_open" else "returning_open"
                        SplashFlowDefaults.parse(block?.optJSONObject(key), fallback)
                    } catch (e: Exception) {
                        fallback
                    }
                }
            }
            // Keeps order and drops only the two ends, e.g. SPLASH, LANGUAGE_SELECTION, PAYWALL,
            // HOME becomes LANGUAGE_SELECTION, PAYWALL.
            14 -> return splash.flowVariant.steps.filter {
                it != OnboardingStep.SPLASH && it != OnboardingStep.HOME
            }
            3 -> {
                ViewUtils.logEvent("Going to Home screen", "Splash")
                splash.openHome()
            }
            9 -> {
                ViewUtils.logEvent("Interstitial ad request denied", "Splash")
                ViewUtils.logInfo("Splash inter request denied")
                splash.interstitialLoaded = true
                // The callback is cleared before it runs, so a denial and a load, or a re-entrant
                // call, trigger it at most once.
                splash.stepCallback?.let { splash.stepCallback = null; it.invoke() }
            }
            8 -> {
                ViewUtils.logEvent("Interstitial loaded successfully", "Splash")
                ViewUtils.logInfo("Splash inter loaded")
                splash.interstitialLoaded = true
                // Identical to step 9 apart from the logs: success and denial both unblock
                // whatever waits on the interstitial.
                splash.stepCallback?.let { splash.stepCallback = null; it.invoke() }
            }
            10 -> {
                ViewUtils.logInfo("Step interstitial on screen")
                ViewUtils.logEvent("Interstitial shown successfully", "Splash")
                // Only marks the ad as shown; advancing waits for step 5 or 6.
                splash.interstitialDone = true
            }
            4 -> {
                ViewUtils.logInfo("Splash inter on screen")
                ViewUtils.logEvent("Interstitial shown successfully", "Splash")
                splash.interstitialDone = true
            }
            5 -> {
                ViewUtils.logInfo("Splash inter closed")
                splash.interstitialDone = true
                // Closing and being blocked both set interstitialDone before advancing, and differ
                // only in the reason string.
                splash.advance("ad_closed")
            }
            6 -> {
                ViewUtils.logInfo("Splash inter not shown (blocked)")
                splash.interstitialDone = true
                splash.advance("ad_not_shown")
            }
            7 -> {
                ViewUtils.logInfo("Splash banner failed or denied")
                // Without the waiting flag, a failed banner is ignored because the splash has
                // already moved on or will advance on its own.
                if (splash.waitingForBanner) splash.advance("banner_failed")
            }
            11 -> {
                if (!splash.isDestroyed && !splash.isFinishing) {
                    ViewUtils.logInfo("Splash remote config ready")
                    ViewUtils.logEvent("Firebase Initialized ", "Splash")
                    android.support.v4.media.session.a_2.c = true
                    IapBilling.refreshEntitlements()
                    // The flag is set before scheduling so the scheduled watchdog sees itself
                    // armed.
                    splash.watchdogArmed = true
                    splash.scheduleWatchdog()
                    AdDisplayState.reportDetail(
                        EventValue.SPLASH,
                        EventValue.REMOTE_CONFIG,
                        EventValue.READY,
                        splash.flowVariant.steps.joinToString(",") { it.id },
                        AdDisplayState.sessionInfo()
                    )
                    // Applies the paywall theme when the flow includes a paywall.
                    if (!AdUtils.isPremium(splash) &&
                        splash.flowVariant.hasStep(OnboardingStep.PAYWALL)
                    ) {
                        // First opens read the ONBOARDING paywall placement, returning users the
                        // SPLASH one.
                        val variant = MonetizationConfigStore
                            .getPlacement(
                                if (AnalyticsLogger.isFirstOpen(splash)) {
                                    PaywallPlacement.ONBOARDING
                                } else {
                                    PaywallPlacement.SPLASH
                                },
                            )
                        if (variant.layout ==
                            PaywallLayout.FEATURE_HIGHLIGHTING
                        ) {
                            // Only the FEATURE_HIGHLIGHTING layout changes the theme: SEASONAL
                            // selects the first resource id, any other variant the second.
                            val themeId = if (ThemeResolver.resolve(variant.themeVariant) ==
                                ThemeVariant.SEASONAL
                            ) {
                                2131755507
                            } else {
                                2131755508
                            }
                            ThemeHelper.applyTheme(
                                splash,
                                themeId,
                                ThemeHelper.loadTheme(splash, themeId),
                            )
                        }
                    }
                    val mode = AdPreferences.updateType()
                    // Any update type other than exactly "force" skips the check entirely and
                    // continues.
                    if (mode != "force") {
                        splash.continueAfterUpdateCheck()
                    } else {
                        ViewUtils.logInfo("Splash mandatory update check started")
                        // Step 15 and step 0 are handed over as outcomes; 15 has no case of its
                        // own and lands in the else branch.
                        UpdateChecker.check(
                            splash,
                            AdPreferences.updateType(),
                            splash.adLauncher,
                            SplashStepAction(splash, 15),
                            SplashStepAction(splash, 0),
                        )
                    }
                }
            }
            // Same as step 3 but without logging.
            12 -> splash.openHome()
            else -> {
                // Step 15 and any unlisted step report the update as not available and continue
                // the splash.
                AdDisplayState.report(
                    EventValue.SPLASH,
                    EventValue.APP_UPDATE,
                    EventValue.NOT_AVAILABLE
                )
                splash.continueAfterUpdateCheck()
            }
        }
        return Unit
    }
}
