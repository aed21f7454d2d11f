package com.calnotec.inapp.sdk.ui.paywall

import T7.HostIds
import T7.HostLayouts
import T7.InAppSdk
import U7.NotShownReason
import U7.PaywallOutcome
import U7.PaywallSurface
import U7.PostDismissDiscountPolicy
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.calnotec.inapp.sdk.data.model.VariantConfig
import d.EdgeSetup
import d8.DiscountCatalogQuery
import f8.InitBillingUseCase
import g8.DisplayFrequencies
import g8.DisplayTracker
import g8.InAppCatalog
import g8.PaywallConfigs
import h8.PaywallPlacement
import kotlinx.coroutines.launch
import l8.DiscountFullScreenFragment
import l8.PaywallListener
import r8.ActivityTheme
import r8.PaywallFragment
import r8.PaywallFragmentFactory
import r8.PaywallHostObserver
import r8.PaywallInsets
import r8.PaywallStep
import x8.Connectivity
import x8.DiscountPopupGate
import x8.DisplayGate
import x8.FragmentTransactions
import x8.Trace

/**
 * Owns one paywall presentation as a single [androidx.appcompat.app.AppCompatActivity]; both [PaywallStep] steps render
 * inside the host container via [androidx.fragment.app.FragmentManager] transactions (not separate Activities).
 *
 * **Chain**: when the paywall is dismissed, this host activity decides whether to (a) show
 * [DiscountFullScreenFragment] in-container, (b) show the exit discount paywall
 * ([PostDismissAction.ExitDiscount]), (c) queue a native discount popup
 * ([PostDismissAction.ShowDiscountPopup]), (d) report the dismissal and finish ([PostDismissAction.Finish]),
 * or (e) finish quietly ([PostDismissAction.Terminal]). The decision comes from [PostDismissResolver].
 *
 * **Discount-only launch**: [newDiscountOnlyIntent] starts the same host with [EXTRA_DISCOUNT_ONLY] `true` —
 * on a fresh launch (not an OS restore) this host shows [DiscountFullScreenFragment] directly
 * ([showDiscountFullScreen]) instead of the paywall.
 */
class PaywallHostActivity : AppCompatActivity(),
    PaywallListener {

    private val discountPopupGate: DiscountPopupGate by lazy { DiscountPopupGate() }
    private val displayTracker: DisplayTracker by lazy { DisplayTracker() }
    private val initBillingUseCase: InitBillingUseCase by lazy { InitBillingUseCase() }
    /**
     * Negative values, including the -1 default for a missing extra, mean no override; 0 is a
     * valid override.
     */
    private val layoutVariantOverride: Int? by lazy {
        intent.getIntExtra(EXTRA_LAYOUT_VARIANT, -1).takeIf { it >= 0 }
    }
    private val optionOverride: Int? by lazy {
        intent.getIntExtra(EXTRA_VARIANT_OPTION, -1).takeIf { it >= 0 }
    }
    private val postDismissDiscountPolicy: PostDismissDiscountPolicy by lazy {
        // An unknown or missing policy name falls back to AUTO rather than crashing.
        intent.getStringExtra(EXTRA_POST_DISMISS_DISCOUNT_POLICY)
            ?.let { runCatching { PostDismissDiscountPolicy.valueOf(it) }.getOrNull() }
            ?: PostDismissDiscountPolicy.AUTO
    }
    private val exitResolver: PostDismissResolver by lazy { PostDismissResolver(this) }
    private val surface: PaywallSurface by lazy {
        // An unknown or missing surface name falls back to BEFORE_ONBOARDING_STARTED.
        intent.getStringExtra(EXTRA_SURFACE)
            ?.let { runCatching { PaywallSurface.valueOf(it) }.getOrNull() }
            ?: PaywallSurface.BEFORE_ONBOARDING_STARTED
    }

    private var currentStep: PaywallStep? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Trace.start(
            "PAYWALL HOST onCreate — surface=%s freshLaunch=%b discountOnly=%b",
            surface, savedInstanceState == null, intent.getBooleanExtra(EXTRA_DISCOUNT_ONLY, false),
        )
        // The theme is applied before super.onCreate so the window is built with the surface's
        // theme.
        ActivityTheme.apply(this, surface)
        super.onCreate(savedInstanceState)
        EdgeSetup.install(this)

        // Gates run on a fresh launch only, not on a config-change/process restore.
        if (savedInstanceState == null) {
            // EDGE: no internet connection → paywall can't be presented at all, finish immediately with
            // RESULT_NOT_SHOWN so the caller can distinguish "gated" from "shown and dismissed".
            if (!Connectivity.isOnline(this)) {
                Trace.end("PAYWALL HOST onCreate — result=NOT_SHOWN (offline)")
                // The result carries NotShownReason.name, so callers compare against enum names,
                // not codes.
                setResult(
                    RESULT_NOT_SHOWN,
                    Intent().putExtra(
                        EXTRA_NOT_SHOWN_REASON,
                        NotShownReason.Offline.name,
                    ),
                )
                Connectivity.showNoInternetToast(this)
                finish()
                return
            }

            // EDGE: the display gate blocks this surface → finish with RESULT_NOT_SHOWN and the reason.
            val notShownReason = DisplayGate.reasonForNotShowing(this, surface)
            if (notShownReason != null) {
                Trace.end("PAYWALL HOST onCreate — result=NOT_SHOWN (display gate: %s)", notShownReason)
                setResult(
                    RESULT_NOT_SHOWN,
                    Intent().putExtra(EXTRA_NOT_SHOWN_REASON, notShownReason.name),
                )
                finish()
                return
            }
        }

        setContentView(HostLayouts.activity_paywall_host)
        lifecycle.addObserver(PaywallHostObserver(surface))
        PaywallInsets.applyPaywallHostContainerInsets(findViewById<View>(HostIds.paywallHostContainer))

        if (savedInstanceState == null) {
            if (intent.getBooleanExtra(EXTRA_DISCOUNT_ONLY, false)) {
                Trace.node("onCreate[%s]: fresh launch → discount-only fullscreen", surface)
                showDiscountFullScreen()
            } else {
                Trace.node("onCreate[%s]: fresh launch → showPaywall", surface)
                currentStep = PaywallStep.PAYWALL
                val paywallConfig = PaywallConfigs.screenConfigFor(surface, InAppSdk.instance.config)
                // When overriding, each field falls back to the configured value, e.g. override
                // layoutVariant=2 with option unset keeps the configured option. A missing screen
                // config stays null and is passed to the factory as is.
                val effectiveConfig = when {
                    paywallConfig == null -> null
                    layoutVariantOverride == null && optionOverride == null -> paywallConfig
                    else -> paywallConfig.copy(
                        variant = (paywallConfig.variant ?: VariantConfig())
                            .copy(
                                layoutVariant = layoutVariantOverride ?: paywallConfig.variant?.layoutVariant,
                                option = optionOverride ?: paywallConfig.variant?.option,
                            ),
                    )
                }
                val paywallFragment = PaywallFragmentFactory.create(surface, effectiveConfig)
                Trace.node(
                    "showPaywall[%s]: layoutVariant=%s option=%s (override=%s/%s) → %s",
                    surface, effectiveConfig?.variant?.layoutVariant, effectiveConfig?.variant?.option,
                    layoutVariantOverride, optionOverride, paywallFragment::class.simpleName,
                )
                val featureKey = PaywallConfigs.featureKeyFor(surface)
                // The display is recorded before the fragment is committed, using the raw config's
                // display even when the variant is overridden.
                val frequency = DisplayFrequencies.normalizeDisplayToFrequency(paywallConfig?.display)
                displayTracker.recordDisplay(featureKey, frequency)
                // commitStateSafe is used because this can run while the activity state may
                // already be saved.
                FragmentTransactions.commitStateSafe(supportFragmentManager) {
                    add(HostIds.paywallHostContainer, paywallFragment)
                }

                // Prime the discount catalog cache in the background.
                refreshDiscountCatalogInBackground()
            }
        } else {
            // Process death / config change: restore callbacks to whatever fragment is currently in the
            // container, rather than presenting a fresh paywall that would overwrite its state.
            Trace.node(
                "onCreate[%s]: process/config restore → restoreCurrentStepAndCallbacks",
                surface,
            )
            restoreCurrentStepAndCallbacks()
        }
        Trace.end("PAYWALL HOST onCreate — result=SHOWN step=%s", currentStep)
    }

    // ── Public ──

    /**
     * Intents and extras for launching this host.
     *
     * [postDismissDiscountPolicy] is passed to [PostDismissResolver] for this presentation only.
     */
    companion object {
        const val EXTRA_SURFACE = "extra_paywall_surface"

        /** When `true` on a fresh launch, this host opens [DiscountFullScreenFragment] instead of the paywall. */
        const val EXTRA_DISCOUNT_ONLY = "extra_discount_only"

        /** Overrides the surface's [com.calnotec.inapp.sdk.data.model.VariantConfig.layoutVariant] for this presentation. */
        const val EXTRA_LAYOUT_VARIANT = "extra_layout_variant"

        /** Overrides the surface's [com.calnotec.inapp.sdk.data.model.VariantConfig.option] for this presentation. */
        const val EXTRA_VARIANT_OPTION = "extra_variant_option"
        /** Name of a [PostDismissDiscountPolicy] value. */
        const val EXTRA_POST_DISMISS_DISCOUNT_POLICY = "extra_post_dismiss_discount_policy"

        /**
         * Result codes start above RESULT_FIRST_USER and must stay distinct from
         * Activity.RESULT_OK and RESULT_CANCELED, which a back-out without setResult returns.
         */
        const val RESULT_PURCHASED = 2001
        const val RESULT_DISMISSED = 2002
        /**
         * The paywall was never shown — offline at launch or blocked by the display gate (see
         * [EXTRA_NOT_SHOWN_REASON] on the returned [Intent]).
         */
        const val RESULT_NOT_SHOWN = 2003

        /** Extra carried on the result [Intent] alongside [RESULT_NOT_SHOWN] — [NotShownReason.name]. */
        const val EXTRA_NOT_SHOWN_REASON = "extra_not_shown_reason"

        /**
         * Layout and option extras are added only when non-null, so a missing extra reads back as
         * -1 and means no override.
         */
        fun newIntent(
            context: Context,
            surface: PaywallSurface,
            layoutVariant: Int? = null,
            option: Int? = null,
            postDismissDiscountPolicy: PostDismissDiscountPolicy = PostDismissDiscountPolicy.AUTO,
        ): Intent =
            Intent(context, PaywallHostActivity::class.java)
                .putExtra(EXTRA_SURFACE, surface.name)
                .apply { if (layoutVariant != null) putExtra(EXTRA_LAYOUT_VARIANT, layoutVariant) }
                .apply { if (option != null) putExtra(EXTRA_VARIANT_OPTION, option)}
                .putExtra(EXTRA_POST_DISMISS_DISCOUNT_POLICY, postDismissDiscountPolicy.name)

        /**
         * Discount-only launch: skips the paywall — shows [DiscountFullScreenFragment]
         * directly in the container on a fresh launch.
         */
        fun newDiscountOnlyIntent(context: Context, surface: PaywallSurface): Intent =
            Intent(context, PaywallHostActivity::class.java)
                .putExtra(EXTRA_SURFACE, surface.name)
                .putExtra(EXTRA_DISCOUNT_ONLY, true)
    }

    // ── Paywall step callbacks ──

    override fun onPaywallDismissed() {
        Trace.node(
            "onPaywallDismissed[%s]: currentStep=%s",
            surface, currentStep,
        )
        // Any step other than PAYWALL (the discount full screen, or null after a restore that
        // found no known fragment) ends the flow directly, so the exit chain runs at most once per
        // presentation.
        if (currentStep != PaywallStep.PAYWALL) {
            Trace.node(
                "onPaywallDismissed[%s]: currentStep=%s not PAYWALL — skipping exit chain, ending flow directly",
                surface, currentStep,
            )
            endFlow(RESULT_DISMISSED)
            return
        }
        // Only a dismissal from the paywall step reaches the resolver; its result picks exactly
        // one branch, and every branch except the two in-place screens finishes the activity.
        when (val action = exitResolver.resolve(surface, postDismissDiscountPolicy)) {
            PostDismissAction.ShowDiscountFullScreen ->
                showDiscountFullScreen()
            is PostDismissAction.ExitDiscount -> {
                // Without an SDK instance the exit discount paywall cannot be shown, so the
                // dismissal falls back to a plain RESULT_DISMISSED finish.
                val app = InAppSdk.instanceOrNull ?: run {
                    endFlow(RESULT_DISMISSED)
                    return
                }
                // The exit discount paywall reuses this host's callbacks: a purchase reports
                // Purchased and finishes, and its dismissal goes straight to runExitChain instead
                // of back through onPaywallDismissed.
                app.rcGateway.showPaywall(
                    host = this,
                    surface = action.surfaceKey,
                    placement = PaywallPlacement.EXIT_DISCOUNT_SCREEN,
                    callback = { onPaywallPurchased() },
                    exitCallback = { runExitChain() },
                )
            }
            PostDismissAction.ShowDiscountPopup -> {
                // The popup is only queued here; this host never shows it, and it finishes right
                // after with RESULT_DISMISSED.
                InAppSdk.setPendingDiscountPopupSurface(surface)
                endFlow(RESULT_DISMISSED)
            }
            // Terminal finishes without notifying a Dismissed outcome, unlike Finish below.
            PostDismissAction.Terminal -> endFlow(RESULT_DISMISSED)
            PostDismissAction.Finish -> {
                InAppSdk.notifyPaywallOutcome(PaywallOutcome.Dismissed(surface))
                endFlow(RESULT_DISMISSED)
            }
        }
    }

    override fun onPaywallPurchased() {
        Trace.node(
            "onPaywallPurchased[%s]: currentStep=%s — bypassing exit chain (purchase completes the flow)",
            surface, currentStep,
        )
        // A purchase from any step notifies Purchased and skips the exit chain.
        InAppSdk.notifyPaywallOutcome(PaywallOutcome.Purchased(surface))
        endFlow(RESULT_PURCHASED)
    }

    // ── Chain steps ──

    private fun endFlow(resultCode: Int) {
        Trace.node(
            "endFlow[%s]: resultCode=%s — finishing PaywallHostActivity",
            surface, if (resultCode == RESULT_PURCHASED) "PURCHASED" else "DISMISSED",
        )
        // No data Intent is set, so only RESULT_NOT_SHOWN carries a reason extra.
        setResult(resultCode)
        finish()
    }

    private fun runExitChain() {
        // Reached only after the discount full screen or exit discount paywall, so the popup gate
        // is asked again instead of reusing the resolver's earlier decision.
        Trace.start("EXIT CHAIN start — surface=%s renderer=NATIVE policy=%s", surface, postDismissDiscountPolicy)

        // Re-check the popup eligibility gate before ending the flow.
        if (discountPopupGate.shouldShowDiscountPopup(surface)) {
            InAppSdk.setPendingDiscountPopupSurface(surface)
            Trace.end("NATIVE_DISCOUNT_POPUP_PENDING (after fullscreen)")
        } else {
            Trace.end("TERMINAL (after fullscreen, no popup eligible)")
        }

        // The exit chain always ends with RESULT_DISMISSED whether or not a popup was queued.
        endFlow(RESULT_DISMISSED)
    }

    /** Swap the paywall out of the container for the discount full screen (replace-in-container, not a second
     * Activity). */
    private fun showDiscountFullScreen() {
        // The step is set before the fragment is committed, so a dismissal callback arriving
        // afterwards sees DISCOUNT_FULL_SCREEN and skips the exit chain.
        currentStep = PaywallStep.DISCOUNT_FULL_SCREEN
        Trace.node(
            "showDiscountFullScreen[%s]: replacing container with DiscountFullScreenFragment",
            surface,
        )
        // Recorded before the fragment is created, so the popup gate counts this screen even if
        // the commit is deferred.
        discountPopupGate.recordDiscountScreenShown(surface)
        val fragment = DiscountFullScreenFragment.newInstance(surface)
        // These callbacks live only on this fragment instance and are lost on recreation;
        // restoreCurrentStepAndCallbacks re-binds them.
        fragment.onDismissed = { runExitChain() }
        fragment.onPurchased = { endFlow(RESULT_PURCHASED) }
        FragmentTransactions.commitStateSafe(supportFragmentManager) {
            replace(HostIds.paywallHostContainer, fragment)
        }
    }

    /** Collects the configured discount plan ids for this surface and primes their catalog cache. */
    private fun refreshDiscountCatalogInBackground() {
        val config = InAppSdk.instanceOrNull?.config ?: return
        val screenConfig = PaywallConfigs.screenConfigFor(surface, config) ?: return
        // Up to four ids: blanks and nulls are dropped, whitespace trimmed, and duplicates
        // removed, e.g. " p1", "p1", "", null gives ["p1"].
        val planIds = buildList<String?> {
            add(screenConfig.discountScreen?.planId)
            add(screenConfig.discountScreen?.comparePlanId)
            add(screenConfig.discountPopup?.planId)
            add(screenConfig.discountPopup?.comparePlanId)
        }.mapNotNull { id -> id?.trim()?.takeIf { it.isNotBlank() } }.distinct()
        if (planIds.isEmpty()) {
            Trace.node("refreshDiscountCatalogInBackground[%s]: no discount plan_ids configured — skip", surface)
            return
        }
        // Each id goes to exactly one list, in-app-like or subscription, so the query never asks
        // for an id twice.
        val (inAppIds, subIds) = planIds.partition { InAppCatalog.isInAppLike(it) }
        Trace.node(
            "refreshDiscountCatalogInBackground[%s]: priming cache — subIds=%s inAppIds=%s",
            surface, subIds, inAppIds,
        )
        val query = DiscountCatalogQuery(subIds, inAppIds)
        // The job is tied to the lifecycle scope, so priming is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            initBillingUseCase.primeDiscountCatalog(query)
        }
    }

    /** Re-bind callbacks after a process/config-change recreation, without presenting a new paywall. */
    private fun restoreCurrentStepAndCallbacks() {
        // The fragment manager restores the container's fragment on recreation, so its type is the
        // only record of which step was active.
        val fragment = supportFragmentManager.findFragmentById(HostIds.paywallHostContainer)
        when (fragment) {
            is DiscountFullScreenFragment -> {
                currentStep = PaywallStep.DISCOUNT_FULL_SCREEN
                // Same bindings as showDiscountFullScreen; without them the restored discount
                // screen could neither dismiss nor complete the flow.
                fragment.onDismissed = { runExitChain() }
                fragment.onPurchased = { endFlow(RESULT_PURCHASED) }
                Trace.node(
                    "restoreCurrentStepAndCallbacks[%s]: found DiscountFullScreenFragment → step=DISCOUNT_FULL_SCREEN",
                    surface,
                )
            }
            is PaywallFragment -> {
                currentStep = PaywallStep.PAYWALL
                Trace.node(
                    "restoreCurrentStepAndCallbacks[%s]: found %s → step=PAYWALL",
                    surface, fragment::class.simpleName,
                )
            }
            else -> {
                // currentStep stays null here, so a later onPaywallDismissed ends the flow without
                // the exit chain.
                Trace.node(
                    "restoreCurrentStepAndCallbacks[%s]: no known fragment attached (%s) → step=null",
                    surface, fragment?.let { it::class.simpleName } ?: "none",
                )
            }
        }
    }
}
