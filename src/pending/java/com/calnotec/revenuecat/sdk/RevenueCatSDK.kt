/*
 * Provides one process-wide object that configures RevenueCat purchases once through its Builder
 * and then gates paywall, purchase, offering, coin, restore and identity calls on that setup.
 * build() starts the Koin container and attaches an internal listener fan-out to the subscription
 * status store, plus an optional Firebase Analytics forwarder. It primes the routing config store
 * from a raw resource or a JSON string, and it configures RevenueCat and purchase sync only when
 * the API key is non-blank. Most calls first run ensureBuilt, which throws before build(), and
 * then answer NotConfigured when RevenueCat is off; the read-only getters instead fall back to
 * empty, zero or false until Koin starts. Calls that need an offering go through resolveOffering,
 * which fetches from the shared offerings cache and picks an offering with OfferingSelector.
 */
package com.calnotec.revenuecat.sdk

import adapters.OfferingsAdapter
import ads.AdEvent
import ads.AdTracker
import analytics.BundleMapper
import android.app.Application
import android.content.Context
import androidx.annotation.RawRes
import androidx.fragment.app.FragmentActivity
import billing.CoinWallet
import billing.CustomerInfoSource
import billing.PurchaseSyncHelper
import billing.SubscriptionStatusStore
import cache.OfferingLog
import cache.OfferingsCache
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.calnotec.revenuecat.sdk.api.BannerKind
import com.calnotec.revenuecat.sdk.api.CoinPackInfo
import com.calnotec.revenuecat.sdk.api.CoinPurchaseResult
import com.calnotec.revenuecat.sdk.api.ConfigHealthReport
import com.calnotec.revenuecat.sdk.api.LaunchOrigin
import com.calnotec.revenuecat.sdk.api.PackageInfo
import com.calnotec.revenuecat.sdk.api.PaywallOutcome
import com.calnotec.revenuecat.sdk.api.PaywallOwnership
import com.calnotec.revenuecat.sdk.api.PreflightResult
import com.calnotec.revenuecat.sdk.api.PremiumRevokeReason
import com.calnotec.revenuecat.sdk.api.PresentationMode
import com.calnotec.revenuecat.sdk.api.PricingInfo
import com.calnotec.revenuecat.sdk.api.PricingPhaseInfo
import com.calnotec.revenuecat.sdk.api.RevenueCatSdkError
import com.calnotec.revenuecat.sdk.api.RevenueCatSdkListener
import com.calnotec.revenuecat.sdk.api.SubscriptionStatus
import com.calnotec.revenuecat.sdk.api.Surface
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.interfaces.SyncAttributesAndOfferingsCallback
import com.revenuecat.purchases.paywalls.events.CustomPaywallImpressionParams
import com.revenuecat.purchases.purchaseWith
import com.revenuecat.purchases.restorePurchasesWith
import core.PaywallOwnershipChecker
import core.PaywallRouter
import core.RevenueCatManager
import di.KoinBootstrap
import identity.IdentityManager
import identity.PurchasesIdentityManager
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.module.Module
import raw.RawResourceReader
import routing.BannerVariantConfig
import routing.EntitlementIds
import routing.RoutingConfigStore
import rules.PaywallRulesStore
import selection.OfferingSelector
import support.CustomerCenterHost
import timber.log.Timber

/**
 * Public facade for the RevenueCat SDK module.
 *
 * ## Initialization
 * ```kotlin
 * RevenueCatSDK.Builder(this)
 *     .setRevenueCatApiKey(BuildConfig.REVENUECAT_API_KEY)
 *     .setRevenueCatEntitlementIds(premium = "pro", removeAds = "remove_ads")
 *     .build()
 * ```
 *
 * ## Paywall surfaces (enum or string)
 * ```kotlin
 * // Enum (type-safe):
 * RevenueCatSDK.showMainPaywall(activity)
 *
 * // Raw config key:
 * RevenueCatSDK.showPaywallByKey(activity, "my_config_key")
 * ```
 *
 * ## Analytics
 *
 * When [Builder.setFirebaseAnalyticsEnabled] is `true`, every paywall event
 * is logged to Firebase Analytics with its params converted to a bundle. Apps
 * can register additional listeners via [addListener] for the same events.
 */
object RevenueCatSDK {
    /**
     * Window in which trackPaywallExposure treats a repeat of the same offering/paywall pair as a
     * duplicate. Example: calls at 1000 ms and 1400 ms send one impression, since 400 < 500. A
     * third call at 1600 ms is sent, because the window counts from the last accepted call at 1000
     * ms and 600 is not below 500.
     */
    private const val EXPOSURE_DEDUPE_WINDOW_MS = 500L

    /**
     * Set only at the end of the synchronized build(), after all wiring is done. ensureBuilt reads
     * it, so any call that checks it throws NotInitialized until build() has finished.
     */
    @Volatile private var built = false
    /**
     * True when build() received a non-blank API key. isRevenueCatEnabled also requires
     * RevenueCatManager.isConfigured, so this flag alone does not enable RevenueCat paths.
     */
    @Volatile private var revenueCatEnabled = false
    /**
     * Copied from the Builder in build(). adTracker needs this flag and isRevenueCatEnabled
     * together, while isAdMonetizationEnabled reports this flag alone.
     */
    @Volatile private var adMonetizationEnabled = false
    /**
     * Gates publishPreflightIfNeeded. When it is false, runConfigPreflightCheckInternal returns
     * Disabled once Koin has started.
     */
    @Volatile private var preflightEnabled = false
    /**
     * Findings of the last report published through publishPreflightIfNeeded; an identical list is
     * not published again. It starts as null, so the first report is always published, even one
     * whose findings list is empty, because an empty list is not equal to null.
     */
    @Volatile private var lastHealthFindings: List<String>? = null
    /**
     * Names returned by remoteConfigDebugKey and remoteConfigReleaseKey. They keep the file-level
     * defaults unless the Builder's setRemoteConfigKeys changed them.
     */
    @Volatile private var debugRoutingKey: String = DEFAULT_ROUTING_KEY_DEBUG
    @Volatile private var releaseRoutingKey: String = DEFAULT_ROUTING_KEY_RELEASE
    /**
     * Application context saved in build(). refreshAfterIdentityChange uses it to apply customer
     * info, because logIn and logOut receive no context.
     */
    @Volatile private var appContext: Context? = null
    /**
     * Raw text of the bundled routing resource, set only when build() read that resource
     * successfully. bundledRoutingJsonFallback exposes it to internal callers.
     */
    @Volatile private var bundledRoutingJson: String? = null
    /**
     * Mirrors the Builder flag, but is written only when the bundled resource was read, so it
     * stays false when no resource was set or the read returned null.
     */
    @Volatile private var overrideRemoteConfigForTesting: Boolean = false

    /**
     * App listeners in insertion order, without duplicates. addListener and removeListener lock on
     * the set itself, and listenerFanout iterates it for each status-store callback.
     */
    private val listeners = LinkedHashSet<RevenueCatSdkListener>()

    /**
     * Key and time of the last accepted exposure, written under the object lock in
     * trackPaywallExposure. Ignored calls leave both unchanged, so the dedupe window always counts
     * from the last impression actually sent.
     */
    @Volatile private var lastExposureKey: String? = null
    @Volatile private var lastExposureAtMs: Long = 0L

    // ------------------------------------------------------------------
    // Listener registration
    // ------------------------------------------------------------------
    fun addListener(listener: RevenueCatSdkListener) {
        // Adding a listener that is already registered has no effect, because the set keeps only
        // one copy.
        synchronized(listeners) { listeners.add(listener) }
    }

    fun removeListener(listener: RevenueCatSdkListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    /**
     * Builds a new AdTracker on every call. Returns null when RevenueCat is not configured or ad
     * monetization was not enabled in the Builder.
     */
    fun adTracker(): AdTracker? =
        if (isRevenueCatEnabled && adMonetizationEnabled) AdTracker() else null

    /**
     * In both branches the call only writes a log line with the event's class name and forwards
     * nothing. The null check only decides which message is written.
     */
    fun trackAdEvent(event: AdEvent) {
        val grid = adTracker()
        if (grid == null) {
            Timber.a("Ad monetization disabled — trackAdEvent no-op type=%s", event::class.java.simpleName)
            return
        }
        Timber.a("trackAdEvent collapsed to no-op in Purchases SDK 8.x type=%s", event::class.java.simpleName)
    }

    // ------------------------------------------------------------------
    // Initialization
    // ------------------------------------------------------------------
    class Builder(private val application: Application) {
        /**
         * Null means RevenueCat stays disabled. setRevenueCatApiKey stores null for blank input.
         */
        private var revenueCatApiKey: String? = null
        /**
         * Holds the defaults until setRevenueCatEntitlementIds is called. build() hands the value
         * to the status store.
         */
        private var entitlementIds: EntitlementIds = EntitlementIds()
        private var enableAdMonetization: Boolean = false
        private var enablePreflight: Boolean = false
        private var enableFirebaseAnalytics: Boolean = false
        private var debugKey: String = DEFAULT_ROUTING_KEY_DEBUG
        private var releaseKey: String = DEFAULT_ROUTING_KEY_RELEASE
        /**
         * Passed to KoinBootstrap.start, so callers can replace bound implementations before any
         * koin.get in build() resolves them.
         */
        private var overrideModules: List<Module> = emptyList()
        /**
         * Resource id read only inside build(). If the read returns null, the resource is skipped
         * and its override flag is never applied.
         */
        private var bundledRoutingRes: Int? = null
        private var overrideRemoteConfigForTesting: Boolean = false
        private var fetchRoutingOnBuild: Boolean = false
        private var fetchRoutingUseDebugKey: Boolean = true
        /**
         * Applied to the routing store in build() after the bundled resource, so when both are
         * given this string is the last update.
         */
        private var routingJson: String? = null

        /**
         * Setter: optional ad monetization mode.
         *
         * [adTracker] only returns a tracker when this is enabled and
         * RevenueCat is configured.
         */
        fun setAdMonetizationEnabled(enabled: Boolean): Builder {
            this.enableAdMonetization = enabled; return this
        }

        /**
         * RevenueCat **public API key**. A blank key leaves RevenueCat disabled.
         */
        fun setRevenueCatApiKey(apiKey: String): Builder {
            // Example: "  key  " is stored as "key", while "   " becomes null, which build()
            // treats as RevenueCat disabled.
            this.revenueCatApiKey = apiKey.trim().takeIf { it.isNotBlank() }
            return this
        }

        /**
         * Setter: entitlement IDs the SDK uses to determine premium/remove-ads.
         * [premium] is required. [removeAds] defaults to `"remove_ads"`.
         */
        fun setRevenueCatEntitlementIds(
            premium: String,
            removeAds: String = "remove_ads",
        ): Builder {
            // Both ids are replaced together, so calling this again with only premium resets
            // removeAds to "remove_ads".
            entitlementIds = EntitlementIds(premium, removeAds); return this
        }

        /**
         * Setter: override the default remote routing config keys.
         * [debug] / [release] name the remote entries.
         */
        fun setRemoteConfigKeys(debug: String, release: String): Builder {
            // Both keys are set together. build() copies them into the object fields that the
            // debug getters return.
            debugKey = debug; releaseKey = release; return this
        }

        /**
         * Setter: override any module dependencies (Use when providing custom implementations).
         */
        fun overrideModules(modules: List<Module>): Builder {
            overrideModules = modules; return this
        }

        /**
         * Setter: bundle a routing config JSON resource that is applied during build().
         */
        fun setBundledRoutingConfig(@RawRes resId: Int, overrideRemoteConfigForTesting: Boolean = false): Builder {
            // The id and flag are kept on this Builder only. They reach the SDK object only if
            // build() runs and reads the resource successfully.
            bundledRoutingRes = resId
            this.overrideRemoteConfigForTesting = overrideRemoteConfigForTesting
            return this
        }

        /**
         * Setter: stores whether routing should be fetched on build and which remote key to use.
         */
        fun setFetchRoutingOnBuild(enabled: Boolean, useDebugKey: Boolean = true): Builder {
            fetchRoutingOnBuild = enabled
            fetchRoutingUseDebugKey = useDebugKey
            return this
        }

        /**
         * Setter: provide the routing config JSON String directly; it is applied during build().
         */
        fun setRoutingJson(json: String?): Builder {
            routingJson = json
            return this
        }

        /**
         * Setter: run config preflight validation.
         * When `true`, the resulting ConfigHealthReport is published
         * as an `onConfigHealthReport` callback once offerings are loaded.
         */
        fun setConfigPreflightEnabled(enable: Boolean): Builder {
            enablePreflight = enable; return this
        }

        /**
         * Setter: opt into Firebase Analytics forwarding of every paywall event.
         *
         * When `true`, the SDK subscribes an internal forwarder that calls
         * [FirebaseAnalytics.logEvent] with the event name verbatim and the
         * params converted via [BundleMapper.toBundle].
         *
         * Apps can supply their own [RevenueCatSdkListener] via [addListener]
         * regardless of this flag.
         */
        fun setFirebaseAnalyticsEnabled(enable: Boolean = true): Builder {
            enableFirebaseAnalytics = enable; return this
        }

        /**
         * Finalize the SDK initialization. Only the first call initializes;
         * later calls return the existing instance.
         */
        fun build(): RevenueCatSDK {
            // Locking on the object serialises concurrent build() calls, so only one can wire Koin
            // and RevenueCat. Once built is true, the settings of any later Builder are ignored.
            synchronized(RevenueCatSDK) {
                if (built) {
                    Timber.h("RevenueCatSDK already built — returning existing instance")
                    return RevenueCatSDK
                }
                val apiKey = revenueCatApiKey
                // Derived from the stored key: null gives false, any non-blank key gives true. A
                // blank key never reaches this point, because the setter already turned it into
                // null.
                revenueCatEnabled = !apiKey.isNullOrBlank()
                adMonetizationEnabled = enableAdMonetization
                preflightEnabled = enablePreflight
                debugRoutingKey = debugKey
                releaseRoutingKey = releaseKey
                appContext = application.applicationContext

                // With RevenueCat on, the identity manager gets a lambda that supplies the
                // configured Purchases instance on demand. Otherwise it is constructed without
                // one.
                val identityManager: IdentityManager = if (revenueCatEnabled) {
                    PurchasesIdentityManager { RevenueCatManager.requirePurchases() }
                } else {
                    PurchasesIdentityManager()
                }
                // Koin must start before every koin.get below. Later calls rely on
                // KoinBootstrap.isInitialized to choose between real values and fallbacks.
                KoinBootstrap.start(application, identityManager, overrideModules)
                val offeringsCache = KoinBootstrap.koin.get<OfferingsCache>()
                val statusStore = KoinBootstrap.koin.get<SubscriptionStatusStore>()
                // Entitlement ids are set on the store before any listener is attached and before
                // RevenueCat is configured.
                statusStore.entitlementIds = this.entitlementIds
                // The fan-out relays store callbacks to the listeners in the set, including
                // listeners registered after build().
                statusStore.addListener(listenerFanout)
                // The Firebase forwarder is a second listener on the same store and overrides only
                // onPaywallEvent.
                if (enableFirebaseAnalytics) {
                    statusStore.addListener(object : RevenueCatSdkListener {
                        override fun onPaywallEvent(eventName: String, params: Map<String, Any>) {
                            // With no Firebase app initialised, the event is dropped and a log
                            // line records it, instead of calling FirebaseAnalytics.
                            if (FirebaseApp.getApps(application).isEmpty()) {
                                Timber.tag("RcPaywallAnalytics")
                                Timber.h(
                                    "firebaseAvailable=false event=%s params=%s — no Firebase project configured (google-services.json missing); event NOT sent",
                                    eventName, params,
                                )
                                return
                            }
                            // runCatching stops an exception from logEvent from propagating to the
                            // store that raised the event; a failure is only logged.
                            runCatching {
                                FirebaseAnalytics.getInstance(application).logEvent(eventName, BundleMapper.toBundle(params))
                            }.onSuccess {
                                Timber.tag("RcPaywallAnalytics")
                                Timber.a("firebaseAvailable=true event=%s params=%s — sent", eventName, params)
                            }.onFailure { t ->
                                Timber.tag("RcPaywallAnalytics")
                                Timber.i(t, "firebaseAvailable=true event=%s — logEvent failed", eventName)
                            }
                        }
                    })
                }
                val routingStore = KoinBootstrap.koin.get<RoutingConfigStore>()
                // If the raw read returns null, the routing store, the fallback JSON and the
                // override flag all stay unchanged.
                bundledRoutingRes?.let { resId ->
                    RawResourceReader.readText(application, resId)?.let { json ->
                        routingStore.update(json)
                        // The same text is kept so that bundledRoutingJsonFallback can return what
                        // was applied to the store.
                        bundledRoutingJson = json
                        // This is the only place the override flag is copied, so it applies only
                        // together with a successfully read resource.
                        RevenueCatSDK.overrideRemoteConfigForTesting = overrideRemoteConfigForTesting
                        Timber.a("[RcRouting] bundled routing config primed res=%d override=%b", resId, overrideRemoteConfigForTesting)
                    }
                }
                // Applied after the bundled resource, so when both are given the store ends up
                // updated with this string last.
                routingJson?.let { json ->
                    routingStore.update(json)
                }

                // Without an API key, RevenueCat is never configured, purchase sync never starts
                // and no preflight listener is attached. Koin and routing are still set up, so the
                // fallback getters work.
                if (revenueCatEnabled) {
                    // The key cannot be null here, because revenueCatEnabled was derived from it
                    // being non-blank.
                    RevenueCatManager.configure(application, apiKey!!)
                    RevenueCatManager.initialize(application)
                    KoinBootstrap.koin.get<PurchaseSyncHelper>().start(application)
                    // Preflight runs each time the offerings cache signals ready.
                    // publishPreflightIfNeeded skips results whose findings equal the last
                    // published ones.
                    if (preflightEnabled) {
                        offeringsCache.addReadyListener { publishPreflightIfNeeded() }
                    }
                }
                // Set last, so an exception earlier in build() leaves built false, and a later
                // build() runs the whole sequence again.
                built = true
                Timber.a("RevenueCatSDK built rcEnabled=%b", revenueCatEnabled)
                return RevenueCatSDK
            }
        }
    }

    // ------------------------------------------------------------------
    // Gating
    // ------------------------------------------------------------------
    val isRevenueCatEnabled: Boolean get() = revenueCatEnabled && RevenueCatManager.isConfigured

    /**
     * Reports the Builder flag only, unlike adTracker, which also requires isRevenueCatEnabled.
     */
    fun isAdMonetizationEnabled(): Boolean = adMonetizationEnabled

    /** The current customer's app user ID, or null if RC is disabled. */
    val appUserId: String? get() = if (KoinBootstrap.isInitialized && isRevenueCatEnabled) identity().appUserId else null

    /**
     * True only when RevenueCat is enabled and the routing store marks the surface as RC-routed.
     * Throws NotInitialized before build().
     */
    fun isSurfaceRcRouted(surfaceKey: String): Boolean {
        ensureBuilt()
        if (!isRevenueCatEnabled) return false
        return KoinBootstrap.koin.get<RoutingConfigStore>().surface(surfaceKey).isRcRouted
    }

    /**
     * Three gates are checked in order: RevenueCat enabled, surface RC-routed, then
     * PaywallRulesStore.shouldShow with the surface key and the surface's display setting. The
     * first gate that fails returns false.
     */
    fun shouldShowPaywall(context: Context, surfaceKey: String): Boolean {
        ensureBuilt()
        if (!isRevenueCatEnabled) return false
        val surface = KoinBootstrap.koin.get<RoutingConfigStore>()
            .surface(surfaceKey)
        if (!surface.isRcRouted) return false
        return KoinBootstrap.koin.get<PaywallRulesStore>()
            .shouldShow(surfaceKey, surface.display)
    }

    /**
     * Reports whether the paywall bound to [surfaceKey] is available.
     * [force] refetches offerings even when the surface has no placement.
     */
    fun checkPaywallOwnership(
        context: Context,
        surfaceKey: String,
        force: Boolean = false,
        onResult: (PaywallOwnership) -> Unit,
    ) {
        // Throws before build(). When RevenueCat is off, onResult receives
        // Unavailable(NotConfigured) synchronously, without reaching PaywallOwnershipChecker.
        ensureBuilt()
        if (!isRevenueCatEnabled) {
            onResult(PaywallOwnership.Unavailable(RevenueCatSdkError.NotConfigured()))
            return
        }
        KoinBootstrap.koin.get<PaywallOwnershipChecker>().check(context, surfaceKey, force, onResult)
    }

    /**
     * Delegates with the enum's routing key, so both overloads share one path.
     */
    fun checkPaywallOwnership(
        context: Context,
        surface: Surface,
        force: Boolean = false,
        onResult: (PaywallOwnership) -> Unit,
    ) {
        checkPaywallOwnership(context, surface.routingKey, force, onResult)
    }

    /**
     * Delegates with the enum's routing key to the string overload.
     */
    fun shouldShowPaywall(context: Context, surface: Surface): Boolean =
        shouldShowPaywall(context, surface.routingKey)

    // ------------------------------------------------------------------
    // Paywall dispatch
    // ------------------------------------------------------------------
    /** Dispatch paywall with a [Surface] enum — type-safe. */
    fun showPaywall(
        activity: FragmentActivity,
        surface: Surface,
        mode: PresentationMode? = null,
        surfaceKeyOverride: String? = null,
        onResult: ((Boolean) -> Unit)? = null,
        onOutcome: ((PaywallOutcome) -> Unit)? = null,
        onError: ((RevenueCatSdkError) -> Unit)? = null,
    ): Boolean {
        ensureBuilt()
        // With RevenueCat off, a paywall error event is still emitted through the status store, so
        // paywall-event listeners see the attempt. Then onError receives NotConfigured and the
        // call returns false.
        if (!isRevenueCatEnabled) {
            val sink = status()
            // The event name uses a trimmed, non-blank override in place of the routing key.
            // Example: override " promo " gives "rc_promo_paywall_error", and a blank result gives
            // "rc_unknown_paywall_error". The params always carry the routing key, never the
            // override.
            val name = surfaceKeyOverride?.trim()?.takeIf { it.isNotBlank() } ?: surface.routingKey
            val eventSurface = name.trim()
            sink.emitPaywallEvent(
                "rc_${if (eventSurface.isBlank()) "unknown" else eventSurface}_paywall_error",
                mapOf("surfaceKey" to surface.routingKey, "reason" to "not_configured"),
            )
            onError?.invoke(RevenueCatSdkError.NotConfigured())
            return false
        }
        // Hands the routing key, the MAIN_SURFACE origin and all callbacks to PaywallRouter and
        // returns the router's Boolean.
        return router().show(activity, surface.routingKey, LaunchOrigin.MAIN_SURFACE, mode, surfaceKeyOverride, onResult, onOutcome, onError)
    }

    /**
     * Dispatch a paywall by its raw configKey, bypassing Surface entirely.
     */
    fun showPaywallByKey(
        activity: FragmentActivity,
        configKey: String,
        mode: PresentationMode? = null,
        surfaceKeyOverride: String? = null,
        onResult: ((Boolean) -> Unit)? = null,
        onOutcome: ((PaywallOutcome) -> Unit)? = null,
        onError: ((RevenueCatSdkError) -> Unit)? = null,
    ): Boolean {
        ensureBuilt()
        if (!isRevenueCatEnabled) {
            val sink = status()
            // Follows the same naming rule as showPaywall, with the raw configKey in place of the
            // routing key. Example: configKey "sale" with no override emits
            // "rc_sale_paywall_error".
            val name = surfaceKeyOverride?.trim()?.takeIf { it.isNotBlank() } ?: configKey
            val eventSurface = name.trim()
            sink.emitPaywallEvent(
                "rc_${if (eventSurface.isBlank()) "unknown" else eventSurface}_paywall_error",
                mapOf("surfaceKey" to configKey, "reason" to "not_configured"),
            )
            onError?.invoke(RevenueCatSdkError.NotConfigured())
            return false
        }
        // Identical to showPaywall apart from the STANDALONE launch origin and the configKey being
        // passed unchanged to the router.
        return router().show(activity, configKey, LaunchOrigin.STANDALONE, mode, surfaceKeyOverride, onResult, onOutcome, onError)
    }

    /** Convenience for the Splash surface. */
    fun showSplashPaywall(
        activity: FragmentActivity,
        mode: PresentationMode? = null,
        surfaceKeyOverride: String? = null,
        onResult: ((Boolean) -> Unit)? = null,
        onOutcome: ((PaywallOutcome) -> Unit)? = null,
        onError: ((RevenueCatSdkError) -> Unit)? = null,
    ): Boolean = showPaywall(activity, Surface.SPLASH, mode, surfaceKeyOverride, onResult, onOutcome, onError)

    /** Convenience for the Main surface. */
    fun showMainPaywall(
        activity: FragmentActivity,
        mode: PresentationMode? = null,
        surfaceKeyOverride: String? = null,
        onResult: ((Boolean) -> Unit)? = null,
        onOutcome: ((PaywallOutcome) -> Unit)? = null,
        onError: ((RevenueCatSdkError) -> Unit)? = null,
    ): Boolean = showPaywall(activity, Surface.MAIN, mode, surfaceKeyOverride, onResult, onOutcome, onError)

    /** Convenience for the Onboarding surface. */
    fun showOnboardingPaywall(
        activity: FragmentActivity,
        mode: PresentationMode? = null,
        surfaceKeyOverride: String? = null,
        onResult: ((Boolean) -> Unit)? = null,
        onOutcome: ((PaywallOutcome) -> Unit)? = null,
        onError: ((RevenueCatSdkError) -> Unit)? = null,
    ): Boolean = showPaywall(activity, Surface.ONBOARDING, mode, surfaceKeyOverride, onResult, onOutcome, onError)

    /** Convenience for the RemoveAds surface. */
    fun showRemoveAdsPaywall(
        activity: FragmentActivity,
        mode: PresentationMode? = null,
        surfaceKeyOverride: String? = null,
        onResult: ((Boolean) -> Unit)? = null,
        onOutcome: ((PaywallOutcome) -> Unit)? = null,
        onError: ((RevenueCatSdkError) -> Unit)? = null,
    ): Boolean = showPaywall(activity, Surface.REMOVE_ADS, mode, surfaceKeyOverride, onResult, onOutcome, onError)

    // ------------------------------------------------------------------
    // Paywall event helpers
    // ------------------------------------------------------------------

    /**
     * Reports a custom paywall impression to RevenueCat.
     *
     * **Dedupe:** Identical `(offeringId, paywallId)` calls within
     * [EXPOSURE_DEDUPE_WINDOW_MS] are ignored.
     */
    fun trackPaywallExposure(offeringId: String? = null, paywallId: String? = null) {
        ensureBuilt()
        if (!isRevenueCatEnabled) return
        // The key joins both values with "|", and null values become the text "null". Example:
        // (null, "p1") gives "null|p1", which matches any later call with the same two values.
        val key = "$offeringId|$paywallId"
        val now = System.currentTimeMillis()
        // The window test and the update happen under one lock, so two simultaneous identical
        // calls cannot both pass.
        synchronized(this) {
            // Example: the same key at 1000 ms and 1300 ms gives 300 < 500, so the second call
            // returns early. A different paywallId at 1300 ms is sent, because its key differs.
            if (key == lastExposureKey && (now - lastExposureAtMs) < EXPOSURE_DEDUPE_WINDOW_MS) {
                Timber.h(
                    "trackPaywallExposure ignored duplicate call within %dms offeringId=%s paywallId=%s",
                    EXPOSURE_DEDUPE_WINDOW_MS, offeringId, paywallId,
                )
                return
            }
            lastExposureKey = key
            lastExposureAtMs = now
        }
        // Looks the offering up only in the cached snapshot, without fetching. If the cache is
        // empty or lacks the id, the impression falls back to the id string.
        val offering = offeringId?.let { cachedSnapshot()?.get(it) }
        // Params use the most specific data available: the offering object, else the offering id,
        // else only the paywall id.
        val params = when {
            offering != null -> CustomPaywallImpressionParams(paywallId, offering)
            offeringId != null -> CustomPaywallImpressionParams(paywallId, offeringId)
            else -> CustomPaywallImpressionParams(paywallId)
        }
        // Sent immediately; the dedupe above is the only throttling this method applies.
        Purchases.sharedInstance.trackCustomPaywallImpression(params)
        Timber.a("trackPaywallExposure offeringId=%s paywallId=%s", offeringId, paywallId)
    }

    // ------------------------------------------------------------------
    // Offering contents
    // ------------------------------------------------------------------
    fun getOfferingPackages(
        offeringId: String,
        placementId: String = "",
        onReady: (List<PackageInfo>) -> Unit,
        onError: (RevenueCatSdkError) -> Unit,
    ) {
        ensureBuilt()
        if (!isRevenueCatEnabled) { onError(RevenueCatSdkError.NotConfigured()); return }
        // Each available package becomes a PackageInfo of product id, title and formatted price.
        // The Offerings argument is not needed here.
        resolveOffering(offeringId, placementId, onError) { offering, _ ->
            onReady(offering.availablePackages.map { PackageInfo(it.product.id, it.product.title, it.product.price.formatted) })
        }
    }

    fun getOfferingPricingInfo(
        offeringId: String,
        productId: String,
        placementId: String = "",
        onReady: (PricingInfo) -> Unit,
        onError: (RevenueCatSdkError) -> Unit,
    ) {
        ensureBuilt()
        if (!isRevenueCatEnabled) { onError(RevenueCatSdkError.NotConfigured()); return }
        resolveOffering(offeringId, placementId, onError) { offering, offerings ->
            val pkg = offering.availablePackages.firstOrNull { it.product.id == productId }
            // A product id missing from the resolved offering is reported as OfferingUnresolved,
            // with the ids of all offerings and a message naming the product.
            if (pkg == null) {
                onError(RevenueCatSdkError.OfferingUnresolved(offeringId, placementId, offerings.all.keys, "productId='$productId' not found in offering='${offering.identifier}'."))
                return@resolveOffering
            }
            val product = pkg.product
            // Phases come from the product's default subscription offer. A product without
            // subscription options yields an empty list, so the trial flag below is false. A phase
            // counts as a free trial when its price is exactly 0 micros.
            val phases = (product.subscriptionOptions?.defaultOffer?.pricingPhases ?: emptyList()).map { phase ->
                PricingPhaseInfo(
                    phase.price.formatted,
                    phase.price.amountMicros,
                    phase.price.currencyCode,
                    phase.billingPeriod.unit.name,
                    phase.billingPeriod.value,
                    phase.price.amountMicros == 0L,
                )
            }
            // The main price is converted from micros to currency units: 4_990_000 micros becomes
            // 4.99. hasFreeTrial is true when any phase is free.
            onReady(
                PricingInfo(
                    product.id,
                    product.price.formatted,
                    product.price.amountMicros / 1e6,
                    product.price.currencyCode,
                    phases.any { it.isFreeTrial },
                    phases,
                ),
            )
        }
    }

    // ------------------------------------------------------------------
    // Purchases
    // ------------------------------------------------------------------
    fun purchaseProduct(activity: FragmentActivity, offeringId: String, productId: String, placementId: String = "", onOutcome: (PaywallOutcome) -> Unit, onError: (RevenueCatSdkError) -> Unit) {
        ensureBuilt()
        if (!isRevenueCatEnabled) { onError(RevenueCatSdkError.NotConfigured()); return }
        // Resolves the offering, finds the package whose product id matches and hands it to
        // purchasePackage. A missing product is reported like in getOfferingPricingInfo.
        resolveOffering(offeringId, placementId, onError) { offering, offerings ->
            val pkg = offering.availablePackages.firstOrNull { it.product.id == productId }
            if (pkg == null) {
                onError(RevenueCatSdkError.OfferingUnresolved(offeringId, placementId, offerings.all.keys, "productId='$productId' not found in offering='${offering.identifier}'."))
                return@resolveOffering
            }
            purchasePackage(activity, pkg, productId, offeringId, onOutcome, onError)
        }
    }

    /**
     * A coin purchase needs both a package in the resolved offering and a coin_packs entry with a
     * coin count in the routing config. If either is missing, the call reports OfferingUnresolved.
     */
    fun purchaseCoinPack(activity: FragmentActivity, offeringId: String, productId: String, placementId: String = "", onResult: (CoinPurchaseResult) -> Unit, onCancelled: () -> Unit = {}, onError: (RevenueCatSdkError) -> Unit) {
        ensureBuilt()
        if (!isRevenueCatEnabled) { onError(RevenueCatSdkError.NotConfigured()); return }
        resolveOffering(offeringId, placementId, onError) { offering, offerings ->
            val pkg = offering.availablePackages.firstOrNull { it.product.id == productId }
            val store = KoinBootstrap.koin.get<RoutingConfigStore>()
            // When the config lists a product id more than once, the first matching entry decides
            // the coin count.
            val connector = store.config().coinPacks.firstOrNull { it.productId == productId }
            val coins = connector?.coins
            if (pkg == null || coins == null) {
                onError(RevenueCatSdkError.OfferingUnresolved(offeringId, placementId, offerings.all.keys, "productId='$productId' has no matching package or coin_packs config entry."))
                return@resolveOffering
            }
            // On success, the customer info is applied to the status store before the wallet is
            // credited with the configured coins. onResult then receives the new balance and the
            // number of coins added. Failures become PurchaseFailed carrying only the store
            // error's message.
            RevenueCatManager.requirePurchases().purchaseWith(
                PurchaseParams.Builder(activity, pkg).build(),
                onError = { error, userCancelled ->
                    if (userCancelled) {
                        // A user cancel calls onCancelled, which defaults to doing nothing,
                        // instead of onError.
                        onCancelled()
                    } else {
                        onError(RevenueCatSdkError.PurchaseFailed(productId, Exception(error.message)))
                    }
                },
                onSuccess = { _, customerInfo ->
                    val applicationContext = activity.applicationContext
                    status().applyCustomerInfo(applicationContext!!, customerInfo, CustomerInfoSource.PAYWALL_PURCHASE)
                    val newBalance = KoinBootstrap.koin.get<CoinWallet>().addCoins(applicationContext, coins)
                    onResult(CoinPurchaseResult(newBalance, coins))
                },
            )
        }
    }

    /**
     * Purchase path shared by purchaseProduct. A user cancel becomes a Dismissed outcome rather
     * than an error, and other failures become PurchaseFailed. Success applies the customer info
     * with the PAYWALL_PURCHASE source before reporting Purchased with the offering and product
     * ids.
     */
    private fun purchasePackage(activity: FragmentActivity, pkg: Package, productId: String, offeringId: String, onOutcome: (PaywallOutcome) -> Unit, onError: (RevenueCatSdkError) -> Unit) {
        RevenueCatManager.requirePurchases().purchaseWith(
            PurchaseParams.Builder(activity, pkg).build(),
            onError = { error, userCancelled ->
                if (userCancelled) {
                    onOutcome(PaywallOutcome.Dismissed(offeringId))
                } else {
                    onError(RevenueCatSdkError.PurchaseFailed(productId, Exception(error.message)))
                }
            },
            onSuccess = { _, customerInfo ->
                status().applyCustomerInfo(activity.applicationContext, customerInfo, CustomerInfoSource.PAYWALL_PURCHASE)
                onOutcome(PaywallOutcome.Purchased(offeringId, productId))
            },
        )
    }

    // ------------------------------------------------------------------
    // Coins
    // ------------------------------------------------------------------
    fun getCoinPacks(
        offeringId: String,
        placementId: String = "",
        onReady: (List<CoinPackInfo>) -> Unit,
        onError: (RevenueCatSdkError) -> Unit,
    ) {
        ensureBuilt()
        if (!isRevenueCatEnabled) { onError(RevenueCatSdkError.NotConfigured()); return }
        // Returns only in-app products that also have a coin_packs entry; other packages are
        // dropped without an error. associate keeps the last entry when a product id repeats in
        // the config.
        resolveOffering(offeringId, placementId, onError) { offering, _ ->
            val coinsByProductId = KoinBootstrap.koin.get<RoutingConfigStore>().config().coinPacks
                .associate { it.productId to it.coins }
            val packs = offering.availablePackages
                .filter { it.product.type == ProductType.INAPP }
                .mapNotNull { pkg ->
                    coinsByProductId[pkg.product.id]?.let { coins ->
                        CoinPackInfo(pkg.product.id, pkg.product.price.formatted, coins)
                    }
                }
            onReady(packs)
        }
    }

    /**
     * Has no build check: before Koin starts it returns 0 instead of throwing.
     */
    fun getCoinBalance(context: Context): Long {
        if (!KoinBootstrap.isInitialized) return 0L
        return KoinBootstrap.koin.get<CoinWallet>().balance(context)
    }

    fun observeCoinBalance(context: Context): StateFlow<Long> {
        // Before Koin starts, this returns a fixed flow holding 0, which never updates, even after
        // build().
        if (!KoinBootstrap.isInitialized) return MutableStateFlow(0L).asStateFlow()
        return KoinBootstrap.koin.get<CoinWallet>().observe(context)
    }

    // ------------------------------------------------------------------
    // Restore
    // ------------------------------------------------------------------
    fun restore(context: Context, onResult: ((Boolean) -> Unit)? = null) {
        ensureBuilt()
        // Reports false at once when RevenueCat is off.
        if (!isRevenueCatEnabled) { onResult?.invoke(false); return }
        // Any restore error reports false without details. Success applies the info with the
        // PAYWALL_RESTORE source before reporting true.
        RevenueCatManager.requirePurchases().restorePurchasesWith(
            onError = { onResult?.invoke(false) },
            onSuccess = { info ->
                status().applyCustomerInfo(context.applicationContext, info, CustomerInfoSource.PAYWALL_RESTORE)
                onResult?.invoke(true)
            },
        )
    }

    // ------------------------------------------------------------------
    // Offerings
    // ------------------------------------------------------------------
    fun refreshOfferings(force: Boolean = true, onResult: ((Boolean) -> Unit)? = null) {
        ensureBuilt()
        if (!isRevenueCatEnabled) { onResult?.invoke(false); return }
        KoinBootstrap.koin.get<OfferingsCache>().apply {
            // A forced refresh clears the snapshot and resets fetchedAtMs to 0 before fetching, so
            // if the forced fetch fails the cache is left empty rather than holding old offerings.
            if (force) {
                snapshot.set(null)
                fetchedAtMs = 0L
            }
            fetch(
                force,
                {
                    // Preflight runs after every successful refresh, before the caller hears true.
                    // A failed refresh skips it.
                    publishPreflightIfNeeded()
                    onResult?.invoke(true)
                },
                { onResult?.invoke(false) },
            )
        }
    }

    // ------------------------------------------------------------------
    // Customer info
    // ------------------------------------------------------------------
    fun refreshCustomerInfo(context: Context, onResult: ((Boolean) -> Unit)? = null) {
        ensureBuilt()
        if (!isRevenueCatEnabled) { onResult?.invoke(false); return }
        // Fetches customer info and applies it with the VERIFY source. Errors report false without
        // details.
        RevenueCatManager.requirePurchases().getCustomerInfoWith(
            onError = { onResult?.invoke(false) },
            onSuccess = { info ->
                status().applyCustomerInfo(context.applicationContext, info, CustomerInfoSource.VERIFY)
                onResult?.invoke(true)
            },
        )
    }

    // ------------------------------------------------------------------
    // Entitlements
    // ------------------------------------------------------------------
    fun getActiveEntitlementIds(context: Context): Set<String> {
        // Before Koin starts this returns an empty set rather than throwing; the other entitlement
        // getters below fall back the same way.
        if (!KoinBootstrap.isInitialized) return emptySet()
        return status().activeEntitlementIds(context)
    }

    fun getSubscriptionStatus(context: Context): SubscriptionStatus {
        // Falls back to NotSubscribed while Koin is not started.
        if (!KoinBootstrap.isInitialized) return SubscriptionStatus.NotSubscribed
        return status().subscriptionStatus(context)
    }

    fun hasEntitlement(context: Context, entitlementId: String): Boolean {
        if (!KoinBootstrap.isInitialized) return false
        return status().hasEntitlement(context, entitlementId)
    }

    /**
     * The && stops before status() is reached when Koin has not started, so the result is false.
     */
    fun isPremiumUser(context: Context): Boolean =
        KoinBootstrap.isInitialized && status().isPremium(context)

    fun isRemoveAdsPurchased(context: Context): Boolean =
        KoinBootstrap.isInitialized && status().isRemoveAdsPurchased(context)

    /**
     * Returns null before Koin starts or when the chosen map has no entry for configKey. The kind
     * selects which of the three banner maps is searched.
     */
    fun getBannerVariantConfig(kind: BannerKind, configKey: String): BannerVariantConfig? {
        if (!KoinBootstrap.isInitialized) return null
        val config = KoinBootstrap.koin.get<RoutingConfigStore>().config()
        return when (kind) {
            BannerKind.DISCOUNT -> config.discountBanners[configKey]
            BannerKind.PRO_CARD -> config.proCardBanners[configKey]
            BannerKind.REMOVE_AD -> config.removeAdBanners[configKey]
        }
    }

    // ------------------------------------------------------------------
    // Identity helpers
    // ------------------------------------------------------------------
    fun setEmail(email: String) = ensureBuilt().also { identity().setEmail(email) }

    /**
     * Throws before build(), but does not check isRevenueCatEnabled, so the call goes to whichever
     * identity manager build() registered.
     */
    fun setAttributes(attributes: Map<String, String>) = ensureBuilt().also { identity().setAttributes(attributes) }

    fun showCustomerCenter(activity: FragmentActivity, onError: (Throwable) -> Unit = {}) {
        ensureBuilt()
        // Unlike most calls, this does not check isRevenueCatEnabled before asking
        // CustomerCenterHost to show.
        KoinBootstrap.koin.get<CustomerCenterHost>().show(activity, onError)
    }

    fun logIn(appUserId: String, onSuccess: () -> Unit = {}, onError: (Throwable) -> Unit = {}) {
        // On success, refreshAfterIdentityChange runs first, so onSuccess fires only after
        // customer info and offerings have been refreshed. onError comes straight from the
        // identity manager.
        ensureBuilt(); identity().logIn(appUserId, { refreshAfterIdentityChange(onSuccess) }, onError)
    }

    fun logOut(onSuccess: () -> Unit = {}, onError: (Throwable) -> Unit = {}) {
        // Follows the same chaining as logIn: onSuccess waits for the post-identity refresh.
        ensureBuilt(); identity().logOut({ refreshAfterIdentityChange(onSuccess) }, onError)
    }

    // ------------------------------------------------------------------
    // Attribution
    // ------------------------------------------------------------------
    fun syncAttributesAndOfferingsIfNeeded(
        onSuccess: ((Offerings) -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null,
    ) {
        ensureBuilt()
        // With RevenueCat off, onError receives an IllegalStateException; no call is made.
        if (!isRevenueCatEnabled) { onError?.invoke(IllegalStateException("RevenueCat not configured")); return }
        // A PurchasesError is converted to an Exception that carries only its message.
        Purchases.sharedInstance.syncAttributesAndOfferingsIfNeeded(object : SyncAttributesAndOfferingsCallback {
            override fun onSuccess(offerings: Offerings) {
                onSuccess?.invoke(offerings)
            }

            override fun onError(error: PurchasesError) {
                onError?.invoke(Exception(error.message))
            }
        })
    }

    // ------------------------------------------------------------------
    // Status streams
    // ------------------------------------------------------------------
    fun observePremium(): StateFlow<Boolean> = status().premiumState
    /**
     * These streams come straight from the status store. Unlike the getters above, they have no
     * KoinBootstrap.isInitialized fallback.
     */
    fun observeRemoveAds(): StateFlow<Boolean> = status().removeAdsState
    fun observeSubscriptionStatus(): StateFlow<SubscriptionStatus> = status().subscriptionState
    fun observeActiveEntitlements(): StateFlow<Set<String>> = status().activeEntitlementsState

    fun isFeatureUnlocked(context: Context, featureId: String): Boolean {
        if (!KoinBootstrap.isInitialized) return false
        // The feature is mapped to an entitlement through the routing config, and the feature id
        // itself is used when there is no mapping. Example: with {"export": "pro"}, "export"
        // checks "pro", while "sync" checks "sync".
        val entitlementId = KoinBootstrap.koin.get<RoutingConfigStore>().config().featureEntitlements[featureId]
        return hasEntitlement(context, entitlementId ?: featureId)
    }

    // ------------------------------------------------------------------
    // Debug
    // ------------------------------------------------------------------
    fun remoteConfigDebugKey(): String = debugRoutingKey

    fun remoteConfigReleaseKey(): String = releaseRoutingKey

    fun updateRoutingConfig(json: String?) {
        ensureBuilt()
        KoinBootstrap.koin.get<RoutingConfigStore>().update(json)
        // Reruns preflight after the new config is applied, so a changed set of surfaces or
        // offering ids can publish a new health report.
        publishPreflightIfNeeded()
    }

    /**
     * Returns the bundled routing text only if build() read the resource successfully; otherwise
     * null.
     */
    internal fun bundledRoutingJsonFallback(): String? = bundledRoutingJson

    internal fun isOverrideRemoteConfigForTesting(): Boolean = overrideRemoteConfigForTesting

    @Deprecated("Use RevenueCatSDK.Debug.getDebugAllSurfaces()")
    fun getDebugAllSurfaces(): Map<String, String> = Debug.getDebugAllSurfaces()

    @Deprecated("Use RevenueCatSDK.Debug.resetLikeFreshInstall()")
    fun resetLikeFreshInstall(context: Context, onResult: ((Boolean) -> Unit)? = null) {
        Debug.resetLikeFreshInstall(context, onResult)
    }

    @Deprecated("Use RevenueCatSDK.Debug.runConfigPreflightCheck()")
    fun runConfigPreflightCheck(): PreflightResult = Debug.runConfigPreflightCheck()

    /**
     * Groups diagnostic calls. The deprecated top-level functions above only delegate here.
     */
    object Debug {
        fun getDebugAllSurfaces(): Map<String, String> = RevenueCatSDK.getDebugAllSurfacesInternal()

        fun resetLikeFreshInstall(context: Context, onResult: ((Boolean) -> Unit)? = null) {
            RevenueCatSDK.resetLikeFreshInstallInternal(context, onResult)
        }

        // Copies the entries under OfferingLog.lock, so later appends do not change the list the
        // caller holds.
        fun getOfferingLogTail(): List<String> = synchronized(OfferingLog.lock) { OfferingLog.entries.toList() }

        fun clearOfferingLog() {
            synchronized(OfferingLog.lock) { OfferingLog.entries.clear() }
        }

        fun runConfigPreflightCheck(): PreflightResult {
            val r = RevenueCatSDK.runConfigPreflightCheckInternal()
            // Unlike publishPreflightIfNeeded, this publishes every Report, even one whose
            // findings are unchanged, and it does not update lastHealthFindings.
            if (r is PreflightResult.Report) RevenueCatSDK.status().publishHealthReport(r.report)
            return r
        }
    }

    // ===================================================================
    // INTERNAL
    // ===================================================================

    private val listenerFanout = object : RevenueCatSdkListener {
        // Each callback is relayed to every listener in the set, in registration order.
        override fun onSubscriptionStatusChanged(status: SubscriptionStatus) { listeners.forEach { it.onSubscriptionStatusChanged(status) } }
        override fun onRemoveAdsPurchased() { listeners.forEach { it.onRemoveAdsPurchased() } }
        override fun onPremiumRevoked(reason: PremiumRevokeReason) { listeners.forEach { it.onPremiumRevoked(reason) } }
        override fun onConfigHealthReport(report: ConfigHealthReport) { listeners.forEach { it.onConfigHealthReport(report) } }
        override fun onActiveEntitlementsChanged(activeIds: Set<String>) { listeners.forEach { it.onActiveEntitlementsChanged(activeIds) } }
        override fun onPaywallOutcome(outcome: PaywallOutcome) { listeners.forEach { it.onPaywallOutcome(outcome) } }
    }

    private fun publishPreflightIfNeeded() {
        // Does nothing unless preflight is enabled, Koin has started and RevenueCat is enabled.
        if (!preflightEnabled || !KoinBootstrap.isInitialized || !isRevenueCatEnabled) return
        val result = runConfigPreflightCheckInternal()
        // Example: findings ["A"] followed by ["A"] publish once. A later [] differs from ["A"],
        // so it is published.
        if (result is PreflightResult.Report && result.report.findings != lastHealthFindings) {
            lastHealthFindings = result.report.findings
            status().publishHealthReport(result.report)
        }
    }

    private fun router(): PaywallRouter = KoinBootstrap.koin.get<PaywallRouter>()
    private fun status(): SubscriptionStatusStore = KoinBootstrap.koin.get<SubscriptionStatusStore>()
    private fun identity(): IdentityManager = KoinBootstrap.koin.get<IdentityManager>()
    /**
     * Throws NotInitialized until build() has set built. Most public calls run this first.
     */
    private fun ensureBuilt() { if (!built) throw RevenueCatSdkError.NotInitialized() }

    /**
     * Checks run in this order: Koin not started gives NotConfigured, preflight off gives
     * Disabled, RevenueCat off gives NotConfigured, and no cached offerings gives NotYetResolved.
     * This method never triggers a fetch.
     */
    private fun runConfigPreflightCheckInternal(): PreflightResult {
        if (!KoinBootstrap.isInitialized) return PreflightResult.NotConfigured
        if (!preflightEnabled) return PreflightResult.Disabled
        if (!isRevenueCatEnabled) return PreflightResult.NotConfigured
        val routingStore = KoinBootstrap.koin.get<RoutingConfigStore>()
        val offerings = KoinBootstrap.koin.get<OfferingsCache>().snapshot.get() ?: return PreflightResult.NotYetResolved
        val findings = mutableListOf<String>()
        routingStore.surfaces().forEach { (surfaceKey, surface) ->
            // Surfaces with a placement resolve their offering through the placement.
            if (surface.placementId.isBlank()) {
                val offeringId = surface.offeringId.trim()
                // An id is flagged only when it is non-blank, not "default" and missing from
                // offerings.all. Example: "summer" with offerings {default, annual} adds a
                // finding, while a blank id or "default" never does.
                if (offeringId.isNotBlank() && offeringId != "default" && offerings.all.containsKey(offeringId).not()) {
                    findings.add("Surface '$surfaceKey' offering_id='$offeringId' not found in RevenueCat offerings ${offerings.all.keys}")
                }
            }
        }
        // Once offerings are cached, the result is always a Report, even when the findings list is
        // empty.
        return PreflightResult.Report(ConfigHealthReport(findings, true))
    }

    private fun getDebugAllSurfacesInternal(): Map<String, String> {
        if (!KoinBootstrap.isInitialized) return emptyMap()
        val cfg = KoinBootstrap.koin.get<RoutingConfigStore>()
        // Maps each surface key to one text line listing its offering, placement, entitlement,
        // mode and display.
        return cfg.surfaces().mapValues { (_, s) ->
            "offering=${s.offeringId}, placement=${s.placementId}, entitlement=${s.entitlementId}, mode=${s.mode}, display=${s.display}"
        }
    }

    /**
     * After a login/logout, refreshes CustomerInfo (when available) and then
     * force-refreshes offerings before calling [onDone].
     */
    private fun refreshAfterIdentityChange(onDone: () -> Unit) {
        // Runs only when RevenueCat is enabled and Koin has started; otherwise onDone is called at
        // once.
        if (isRevenueCatEnabled && KoinBootstrap.isInitialized) {
            // If appContext is null, the fetched info is not applied, but offerings are still
            // refreshed.
            val context = appContext
            // Both branches end in a forced offerings refresh, and onDone runs whatever Boolean
            // that refresh reports, so it is called whether customer info loads or not.
            Purchases.sharedInstance.getCustomerInfoWith(
                onError = {
                    Timber.h("identity refresh CustomerInfo failed: %s", it.message)
                    refreshOfferings(true) { onDone() }
                },
                onSuccess = { info ->
                    if (context != null) {
                        // Applies the info with the VERIFY source before the offerings refresh
                        // begins.
                        status().applyCustomerInfo(context, info, CustomerInfoSource.VERIFY)
                    }
                    val offeringsCache = KoinBootstrap.koin.get<OfferingsCache>()
                    offeringsCache.snapshot.set(null)
                    offeringsCache.fetchedAtMs = 0L
                    refreshOfferings(true) { onDone() }
                },
            )
            return
        }
        onDone()
    }

    /**
     * Clears paywall rules and the offerings cache, switches to a fresh
     * anonymous (or new QA) RevenueCat user, then refetches offerings and
     * customer info.
     */
    private fun resetLikeFreshInstallInternal(context: Context, onResult: ((Boolean) -> Unit)? = null) {
        ensureBuilt()
        // Throws before build() and reports false when RevenueCat is off.
        if (!isRevenueCatEnabled) { onResult?.invoke(false); return }
        val app = context.applicationContext
        val offeringsCache = KoinBootstrap.koin.get<OfferingsCache>()

        fun afterIdentityReady() {
            // Clears all entries in the display counter's preferences before the offerings cache
            // is emptied and refetched.
            KoinBootstrap.koin.get<PaywallRulesStore>().displayCounter.prefs.edit().clear().apply()
            offeringsCache.snapshot.set(null)
            offeringsCache.fetchedAtMs = 0L
            // A forced fetch. refreshCustomerInfo runs after both success and failure, so onResult
            // reports only whether customer info loaded.
            offeringsCache.fetch(
                true,
                {
                    refreshCustomerInfo(app!!) { customerOk ->
                        Timber.tag("RcOffering")
                        Timber.e("resetLikeFreshInstall done appUserId=%s customerOk=%b", identity().appUserId ?: "(none)", customerOk)
                        onResult?.invoke(customerOk)
                    }
                },
                {
                    refreshCustomerInfo(app!!) { customerOk -> onResult?.invoke(customerOk) }
                },
            )
        }

        Timber.tag("RcOffering")
        // Captured before logOut, so the start log line shows the user id from before the switch.
        val capturedAppUserId = identity().appUserId
        Timber.e("resetLikeFreshInstall start appUserId=%s", capturedAppUserId ?: "(none)")
        // Tries logOut first to get a new anonymous user. If that fails, the error branch logs in
        // as a throwaway user instead.
        identity().logOut(
            {
                Timber.tag("RcOffering")
                Timber.e("resetLikeFreshInstall: logOut \u2192 new anonymous")
                afterIdentityReady()
            },
            {
                // Logging out an anonymous user fails, so switch to a new throwaway user instead.
                val qaUserId = "qa_" + UUID.randomUUID()
                // Logs in with a random id that begins with "qa_". Failure here is the only path
                // that reports false without calling refreshCustomerInfo.
                identity().logIn(
                    qaUserId,
                    {
                        Timber.tag("RcOffering")
                        Timber.e("resetLikeFreshInstall: already anonymous \u2192 logIn %s", qaUserId)
                        afterIdentityReady()
                    },
                    { err ->
                        Timber.tag("RcOffering")
                        Timber.h("resetLikeFreshInstall failed: %s", err.message)
                        onResult?.invoke(false)
                    },
                )
            },
        )
    }

    /**
     * Reads the cache without fetching and returns null when nothing is loaded yet.
     */
    private fun cachedSnapshot(): Offerings? =
        KoinBootstrap.koin.get<OfferingsCache>().snapshot.get()

    /**
     * Shared by the offering-based calls. It fetches offerings, lets OfferingSelector pick an id
     * from the offering id and placement, and passes both the offering and all offerings to
     * onResolved. Fetch failures become OfferingsFetchFailed carrying the error message.
     */
    private fun resolveOffering(
        offeringId: String,
        placementId: String,
        onError: (RevenueCatSdkError) -> Unit,
        onResolved: (Offering, Offerings) -> Unit,
    ) {
        val cache = KoinBootstrap.koin.get<OfferingsCache>()
        // The fetch is forced only when a placement is given. Example: "" passes false, so a
        // cached snapshot may be used, while "home" passes true.
        cache.fetch(
            placementId.isBlank().not(),
            { offerings ->
                val resolvedId = OfferingSelector.select(OfferingsAdapter(offerings), offeringId, placementId).offeringId
                // An id missing from offerings falls back to offerings.current. Example: the
                // selector returns "x" and "x" is absent, so current is used, and the call errors
                // only if current is also null. A null id from the selector always errors, even
                // when current exists.
                val offering = resolvedId?.let { offerings.getOffering(it) } ?: offerings.current
                when {
                    resolvedId == null || offering == null -> onError(RevenueCatSdkError.OfferingUnresolved(offeringId, placementId, offerings.all.keys))
                    else -> onResolved(offering, offerings)
                }
            },
            { err ->
                onError(RevenueCatSdkError.OfferingsFetchFailed(Exception(err.message)))
            },
        )
    }
}

/**
 * Default remote routing entry names, used unless the Builder's setRemoteConfigKeys overrides
 * them.
 */
private const val DEFAULT_ROUTING_KEY_DEBUG = "revenuecat_routing_debug"
private const val DEFAULT_ROUTING_KEY_RELEASE = "revenuecat_routing_release"
