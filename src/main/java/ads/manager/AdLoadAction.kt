/*
 * Runs one ad load when invoked, choosing a collapsible banner, banner or native path by mode.
 * Every path first resolves the config; when isAdShow is false it calls onFailure, logs a disabled
 * event and loads nothing. The banner and native paths can first show an already-ready ad cached
 * under another config's name: "showAlreadyLoaded" stops there, while "showAndLoad" goes on to a
 * fresh load with the loading layout turned off. Each path wraps the caller's callbacks with
 * AdUtils.observeEvent tied to lifecycleOwner. It takes the manager, holder or loader from the
 * cache maps of AdManagerBase, or creates one, and writes it back so later calls reuse it.
 */
package ads.manager

import ads_mobile_sdk.dr2
import ads_mobile_sdk.fb0
import ads_mobile_sdk.gd0
import ads_mobile_sdk.gt0
import ads_mobile_sdk.m9
import ads_mobile_sdk.uc1
import ads_mobile_sdk.vk
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import androidx.datastore.preferences.protobuf.Y_2
import androidx.lifecycle.LifecycleOwner
import app.core.AdLoadCallbacks
import app.core.createAdaptiveBannerSize
import app.update.AdPreferences
import ads.manager.EventFactory
import com.hm.admanagerx.AdConfigManagerRef
import com.hm.admanagerx.DynamicAdConfigManager
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.jvm.internal.Ref
import O3.a_2
import O3.b_2
import O3.f_2

/**
 * Implements (Unit) -> Any? so it can be passed as a plain function value, and invoke returns Unit
 * on every path. The callbacks are all nullable and are only called through ?.invoke or after
 * being wrapped.
 */
class AdLoadAction(
    val adConfigManager: DynamicAdConfigManager,
    val onFailure: (() -> Unit)?,
    val container: FrameLayout?,
    val lifecycleOwner: LifecycleOwner,
    val cache: AdManagerBase,
    val onReuse: (() -> Unit)?,
    val onReady: ((Any?) -> Unit)?,
    val onShown: (() -> Unit)?,
    val onLoaded: (() -> Unit)?,
    val mode: Int
) : (Unit) -> Any? {

    // Native ad variant (mode 2).
    constructor(
        adConfigManager: DynamicAdConfigManager,
        onFailure: (() -> Unit)?,
        container: FrameLayout?,
        lifecycleOwner: LifecycleOwner,
        onReuse: (() -> Unit)?,
        cache: AdManagerBase,
        onReady: ((Any?) -> Unit)?,
        onShown: (() -> Unit)?,
        onLoaded: (() -> Unit)?
    ) : this(adConfigManager, onFailure, container, lifecycleOwner, cache, onReuse, onReady, onShown, onLoaded, 2)

    // mode 0: collapsible banner, mode 1: banner, any other mode: native ad.
    override fun invoke(unit: Unit): Any {
        when (mode) {
            0 -> {
                val adConfig = adConfigManager.getAdConfig()
                // Mode 0 has no early return: the else branch holds the whole load, so a disabled
                // config skips the container setup and the cache write.
                if (!adConfig.isAdShow) {
                    onFailure?.invoke()
                    AdUtils.logAdEvent("${EventFactory.nameOf(adConfigManager)}_${adConfigManager.getAdConfig().adType} ${AdConstants.adDisabled}")
                } else {
                    AdUtils.prepareContainer(container, lifecycleOwner)
                    // The loading layout needs three things together: loading layouts not disabled
                    // for this app and config, a non-null container, and isShowLoadingBeforeAd
                    // set.
                    if (!AdUtils.isLoadingLayoutDisabled(cache.application, adConfig) && container != null && adConfig.isShowLoadingBeforeAd) {
                        AdUtils.showLoadingLayout(cache.application, container, adConfig.bannerAdLoadingLayout)
                    }

                    // A Ref holder is used so AdLoadCallback below receives the same reference
                    // that the cache write at the end reads. The cached manager is keyed by the
                    // config's name.
                    val managerRef = Ref.ObjectRef<CollapsibleBannerManager>()
                    managerRef.element = cache.layoutAds[EventFactory.nameOf(adConfigManager)]
                    if (managerRef.element == null) {
                        managerRef.element = CollapsibleBannerManager()
                    }

                    // The adaptive size and the observers are only created here; nothing else consumes them.
                    if (adConfig.bannerAdSize == null && container != null) {
                        // When the container is not measured yet (width 0), the screen width is
                        // used instead. For example, 1080 px at density 2.75 gives 392 dp.
                        val displayMetrics = Resources.getSystem().displayMetrics
                        val width = container.width.toFloat()
                        createAdaptiveBannerSize(
                            container.context,
                            ((if (width == 0f) displayMetrics.widthPixels.toFloat() else width) / displayMetrics.density).toInt(),
                            0
                        )
                    }

                    AdUtils.observeEvent(lifecycleOwner, AdLoadCallback(managerRef, container, onReuse, 3))
                    AdUtils.observeEvent(lifecycleOwner, ViewClearingMessageCallback(container, onReady, 1))
                    AdUtils.observeEvent(lifecycleOwner, InvokeCallback(20, onShown))
                    AdUtils.observeEvent(lifecycleOwner, InvokeCallback(21, onLoaded))
                    AdUtils.observeEvent(lifecycleOwner, ViewClearingActionCallback(container, onFailure, 1))

                    // Written back even when it was newly created, so the next invoke under the
                    // same name finds it.
                    cache.layoutAds[EventFactory.nameOf(adConfigManager)] = managerRef.element
                }
            }
            1 -> {
                Log.e("CHECK_BANNER_AD", "checkMobileAdsInit:")
                val adConfigX = AdManager.resolveAdConfig(adConfigManager, false)
                // Kept as a var because the "showAndLoad" reuse path turns it off before the fresh
                // load below.
                var shouldShowLoading = adConfigX.isShowLoadingBeforeAd
                Log.e("CHECK_BANNER_AD", "adConfig123456: $adConfigX")
                if (!adConfigX.isAdShow) {
                    onFailure?.invoke()
                    AdUtils.logAdEvent("${EventFactory.nameOf(adConfigManager)}_${adConfigManager.getAdConfig().adType} ${AdConstants.adDisabled}")
                    return Unit
                }

                // First cached banner that is ready and not flagged.
                val cachedIds = AdManager.bannerConfigNames
                // Stays null when the name list is empty or no entry is both ready and unflagged.
                // The match may belong to a different config than adConfigManager.
                var bannerRef: AdConfigManagerRef? = null
                var i = 0
                while (i < cachedIds.size) {
                    val id = cachedIds[i]
                    i++
                    val mgr = AdManager.getAdConfigManagerByName(id)
                    if (mgr != null && AdManager.instance.isBannerReady(mgr) && !AdManager.instance.hasAdFlag(mgr)) {
                        bannerRef = mgr
                        break
                    }
                }

                // Comparing to true treats a null remoteBehaviorReusable as false. Any reusable
                // type other than the two strings checked falls through to a normal load.
                if (bannerRef != null && adConfigX.remoteBehaviorReusable == true) {
                    if (adConfigX.remoteBehaviorReusableType == "showAlreadyLoaded") {
                        Log.d("splashAdConfig", "Banner ad already loaded in cache: ${EventFactory.nameOf(bannerRef)}")
                        AdUtils.prepareContainer(container, lifecycleOwner)
                        // The ready banner is looked up by its config's name. If no holder is
                        // stored under that name, nothing is shown, but onReuse is still called.
                        val holder = cache.bannerAds[EventFactory.nameOf(bannerRef)]
                        holder?.showInLayout(container)
                        onReuse?.invoke()
                        return Unit
                    } else if (adConfigX.remoteBehaviorReusableType == "showAndLoad") {
                        Log.d("splashAdConfig", "Banner ad showAndLoad from cache: ${EventFactory.nameOf(bannerRef)}")
                        AdUtils.prepareContainer(container, lifecycleOwner)
                        val holder = cache.bannerAds[EventFactory.nameOf(bannerRef)]
                        holder?.showInLayout(container)
                        onReuse?.invoke()
                        shouldShowLoading = false
                    }
                }

                AdUtils.prepareContainer(container, lifecycleOwner)
                val appCtx = cache.application
                // Despite the name, this holds the "loading layout disabled" result, and the
                // layout is shown only when it is false.
                val canLoadBanner = AdUtils.isLoadingLayoutDisabled(appCtx, adConfigX)
                if (!canLoadBanner && container != null && shouldShowLoading) {
                    val layoutId = adConfigX.bannerAdLoadingLayout
                    AdUtils.showLoadingLayout(appCtx, container, layoutId)
                }

                // The same key is used for the lookup here and for both writes back into
                // bannerAds.
                val keyX = AdPreferences.cacheKey(adConfigManager, adConfigX)
                val holderRef = Ref.ObjectRef<AdViewHolder>()
                holderRef.element = cache.bannerAds[keyX]
                if (holderRef.element == null) {
                    holderRef.element = AdViewHolder(cache.application)
                }

                Log.e("CHECK_BANNER_AD_SIZE", "adConfig: $adConfigX")
                Log.e("CHECK_BANNER_AD_SIZE", "adConfig.bannerAdSize: ${adConfigX.adLayoutType}")
                Log.e("CHECK_BANNER_AD_SIZE", "adConfig.toAdSize: ${AdConfigLoader.parseBannerSize(adConfigX.adLayoutType)}")
                Log.e("CHECK_BANNER_AD_SIZE", "adConfig.bannerAdSize: ${adConfigX.bannerAdSize}")

                // Explicit sizes come from adLayoutType. When that parse gives null, an adaptive
                // size is built from the container width in dp, falling back to the screen width
                // when the width is 0 or the container is null.
                val adSizeFromType = AdConfigLoader.parseBannerSize(adConfigX.adLayoutType)
                val adSize = adSizeFromType ?: run {
                    val application = cache.application
                    val widthPx = container?.width ?: 0
                    val displayMetrics = Resources.getSystem().displayMetrics
                    val width = widthPx.toFloat()
                    createAdaptiveBannerSize(
                        application,
                        ((if (width == 0f) displayMetrics.widthPixels.toFloat() else width) / displayMetrics.density).toInt(),
                        0
                    )
                }

                val holder = holderRef.element
                // Each wrapper is bound to lifecycleOwner. cbDenied is not stored on the holder
                // and is only fired when requestState refuses the request.
                val cbLoaded = AdUtils.observeEvent(lifecycleOwner, AdLoadCallback(holderRef, container, onReuse, 0))
                val cbFailed = AdUtils.observeEvent(lifecycleOwner, ViewClearingMessageCallback(container, onReady, 0))
                val cbShown = AdUtils.observeEvent(lifecycleOwner, InvokeCallback(7, onShown))
                val cbImpression = AdUtils.observeEvent(lifecycleOwner, InvokeCallback(8, onLoaded))
                val cbDenied = AdUtils.observeEvent(lifecycleOwner, ViewClearingActionCallback(container, onFailure, 0))

                holder.adConfigManager = adConfigManager
                // Resolved again with the same arguments as adConfigX rather than reusing that
                // value.
                holder.adConfig = AdManager.resolveAdConfig(adConfigManager, false)
                holder.onLoaded = cbLoaded
                holder.onFailed = cbFailed
                holder.onClicked = cbShown
                holder.onImpression = cbImpression
                Log.e("CHECK_BANNER_SIZE", "loadBannerAdX: ${holder.adConfig}")
                holder.adSize = adSize

                // Any state other than requestAllowed becomes part of the logged event text. The
                // holder is still cached at the end of this branch.
                val state = holder.requestState()
                if (state != AdConstants.requestAllowed) {
                    cbDenied.i(Unit)
                    AdUtils.logAdEvent("${holder.adName()}_${holder.adConfig.adType} $state")
                } else {
                    if (holder.isLoaded) {
                        // A loaded banner that was not shown yet is handed out without a new request.
                        if (!holder.isShown) {
                            cbLoaded.i(holder.adView)
                            cache.bannerAds[keyX] = holderRef.element
                            return Unit
                        }
                        // A loaded banner that was already shown is reported to the caller once
                        // more, then replaced by the new request below.
                        cbLoaded.i(holder.adView)
                    }
                    // Flags are cleared before the new request, and isLoading is set once the new
                    // view exists.
                    holder.isShown = false
                    holder.isLoaded = false
                    AdUtils.logAdEvent(holder.eventName() + " Ad loaded request")
                    val requestEvent = Y_2.D(holder.eventName(), "_request")
                    val application = holder.application
                    AdUtils.trackEvent(application, requestEvent)
                    holder.analyticsTracker.trackAdRequest()
                    val adUnitId = AdUtils.resolveAdUnitId(application, holder.adConfig.adId)
                    holder.adView = b_2(application)
                    holder.isLoading = true
                    val requestSize = holder.adSize ?: a_2.g
                    val adSizes = listOf(requestSize)
                    // A missing ad unit ID aborts invoke with IllegalArgumentException, so the
                    // holder is not written back to the cache.
                    if (adUnitId == null) {
                        throw IllegalArgumentException("Ad unit ID cannot be null.")
                    }
                    // requestSize is passed both as the single size and as the only entry of
                    // adSizes.
                    val adRequest = f_2(
                        adUnitId, LinkedHashSet(), null, LinkedHashMap(), Bundle(), HashSet(), HashSet(),
                        LinkedHashMap(), null, requestSize, adSizes, null, false
                    )
                    val adView = holder.adView
                    // The request is issued only when the new view is non-null. The holder is
                    // cached either way.
                    if (adView != null) {
                        val loadCallback = AdLoadCallbacks(11, holder, adUnitId)
                        adView.a()
                        val callbackWrapper = m9(loadCallback, adView)
                        if (gt0.b) {
                            throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
                        }
                        val sdk = gt0.a
                        val scope = (sdk.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0).T2.get() as uc1
                        // The same stopped check runs again before the second sdk.a lookup.
                        if (gt0.b) {
                            throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
                        }
                        val component = (sdk.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0).c
                        val loader = gd0(component, adRequest, dr2.BANNER, false, false, adRequest)
                        scope.a(vk(loader, callbackWrapper, true, null))
                        adView.c = loader.j.get() as a8.l
                    }
                }

                // Reached by the denied path and by every load that did not return early above.
                cache.bannerAds[keyX] = holderRef.element
            }
            else -> {
                val adConfigX = AdManager.resolveAdConfig(adConfigManager, false)
                var shouldShowLoading = adConfigX.isShowLoadingBeforeAd
                if (!adConfigX.isAdShow) {
                    onFailure?.invoke()
                    AdUtils.logAdEvent("${EventFactory.nameOf(adConfigManager)}_${adConfigManager.getAdConfig().adType} ${AdConstants.adDisabled}")
                    return Unit
                }

                // First cached native ad that is ready and not flagged.
                val cachedIds = AdManager.nativeConfigNames
                var nativeRef: AdConfigManagerRef? = null
                var i = 0
                while (i < cachedIds.size) {
                    val id = cachedIds[i]
                    i++
                    val mgr = AdManager.getAdConfigManagerByName(id)
                    if (mgr != null && AdManager.instance.isNativeReady(mgr) && !AdManager.instance.hasAdFlag(mgr)) {
                        nativeRef = mgr
                        break
                    }
                }
                Log.e("NativeAdLoaderX", "Native ad already loaded in cache Name: ${nativeRef?.let { EventFactory.nameOf(it) }}")
                Log.e("NativeAdLoaderX", "adConfig.remoteBehaviorReusableType: ${adConfigX.remoteBehaviorReusableType}")
                Log.e("NativeAdLoaderX", "adConfig.remoteBehaviorReusable: ${adConfigX.remoteBehaviorReusable}")

                // Same reuse rules as the banner path, except that "showAlreadyLoaded" calls
                // onReuse before populating, while "showAndLoad" calls it after. Both populate
                // with the current adConfigManager, not nativeRef.
                if (nativeRef != null && adConfigX.remoteBehaviorReusable == true) {
                    if (adConfigX.remoteBehaviorReusableType == "showAlreadyLoaded") {
                        AdUtils.prepareContainer(container, lifecycleOwner)
                        onReuse?.invoke()
                        cache.nativeAds[EventFactory.nameOf(nativeRef)]?.populateNativeAd(container, adConfigManager)
                        return Unit
                    } else if (adConfigX.remoteBehaviorReusableType == "showAndLoad") {
                        AdUtils.prepareContainer(container, lifecycleOwner)
                        cache.nativeAds[EventFactory.nameOf(nativeRef)]?.populateNativeAd(container, adConfigManager)
                        onReuse?.invoke()
                        shouldShowLoading = false
                    }
                }

                val loaderRef = Ref.ObjectRef<NativeAdLoader>()
                // Looked up by cache key, not by name, unlike the reuse lookup above.
                loaderRef.element = cache.nativeAds[AdPreferences.cacheKey(adConfigManager, adConfigX)]
                AdUtils.prepareContainer(container, lifecycleOwner)
                if (loaderRef.element == null) {
                    loaderRef.element = NativeAdLoader(cache.application)
                }
                if (!AdUtils.isLoadingLayoutDisabled(cache.application, adConfigX) && container != null && shouldShowLoading) {
                    val loader = loaderRef.element
                    // A loaded native ad only gets the loading layout while it is being reloaded.
                    if (!loader.isAdLoaded() || loader.reloadPending) {
                        AdUtils.showLoadingLayout(cache.application, container, adConfigX.nativeAdLayout)
                    }
                }

                // Five wrapped callbacks go to the loader. AdLoadCallback appears in two argument
                // shapes: one carrying onReuse, and one carrying onFailure with code 2.
                loaderRef.element.loadAd(
                    adConfigManager,
                    container,
                    AdUtils.observeEvent(lifecycleOwner, AdLoadCallback(onReuse, loaderRef, container)),
                    AdUtils.observeEvent(lifecycleOwner, NativeAdCallback2(loaderRef, container, onReady, 0)),
                    AdUtils.observeEvent(lifecycleOwner, InvokeCallback(18, onShown)),
                    AdUtils.observeEvent(lifecycleOwner, InvokeCallback(19, onLoaded)),
                    AdUtils.observeEvent(lifecycleOwner, AdLoadCallback(loaderRef, container, onFailure, 2)),
                    false
                )
                // Stored back under the same cache key so a later invoke reuses this loader and
                // its loaded state.
                cache.nativeAds[AdPreferences.cacheKey(adConfigManager, adConfigX)] = loaderRef.element
            }
        }
        return Unit
    }
}
