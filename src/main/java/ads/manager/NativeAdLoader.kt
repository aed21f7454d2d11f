/*
 * Loads, caches and renders native ads, one placement key at a time. loadAd resolves the config
 * and builds a key from name, type and ad id that selects entries in the per-key maps. It then
 * checks network, restrictions and the show flag, and either answers from the cache or builds,
 * validates and schedules a native request with an AdLoadCallback. populateNativeAd later inflates
 * and themes the layout, fills it from the cached ad and places it in the container. reset drops
 * the current key's ad. loadAd must run first, since it sets the lateinit adConfig and
 * mAdConfigManager.
 */
package ads.manager

import ads_mobile_sdk.dr2
import ads_mobile_sdk.fb0
import ads_mobile_sdk.fb1
import ads_mobile_sdk.gk2
import ads_mobile_sdk.gt0
import ads_mobile_sdk.mt0
import ads_mobile_sdk.ni1
import ads_mobile_sdk.od0
import ads_mobile_sdk.pt0
import ads_mobile_sdk.tt0
import ads_mobile_sdk.uc1
import ads_mobile_sdk.vt0

import android.app.Application
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.lifecycle.H_2

import ads.manager.EventFactory as AdConfigResolver
import ads.events.LayoutTypes
import ads.load.AdLoadCallback
import ads.util.ColorUtils

import ads.bridge.Y4_2

import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView
import com.google.android.material.imageview.ShapeableImageView
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.AdConfigManagerRef
import com.hm.admanagerx.AdThemeSettings
import com.hm.admanagerx.DynamicAdConfigManager
import com.hm.admanagerx.ThemePalette
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker

class NativeAdLoader(context: Application) {
    val appContext: Application = context
    lateinit var mAdConfigManager: AdConfigManagerRef
    var adKey = ""
    /**
     * Ads by the key built in loadAd; reset stores null instead of removing the key, and
     * isAdLoaded treats a null entry as not loaded.
     */
    val adCache = LinkedHashMap<String, W3.e_2?>()
    /**
     * A key marked true makes loadAd report LOADING instead of sending a second request; reset
     * removes the mark.
     */
    val requestFlags = LinkedHashMap<String, Boolean>()
    /**
     * Per-key value copied into reloadPending by loadAd; reset sets it false for the current key.
     */
    val loadedFlags = LinkedHashMap<String, Boolean>()
    lateinit var adConfig: AdConfig
    var loadedLiveData: H_2<Any?>? = null
    var failedLiveData: H_2<Any?>? = null
    var clickLiveData: H_2<Any?>? = null
    var impressionLiveData: H_2<Any?>? = null
    var dismissLiveData: H_2<Any?>? = null
    /**
     * Ad for the current key, taken from adCache in loadAd and emitted to loadedLiveData when a
     * cached ad is reused.
     */
    var currentAd: W3.e_2? = null
    var container: FrameLayout? = null
    // The names the click and impression actions (AdInteractionAction) read these under.
    var impressionRecorded: Boolean get() = reloadPending; set(value) { reloadPending = value }
    val impressionStates: LinkedHashMap<String, Boolean> get() = loadedFlags
    val currentKey: String get() = adKey
    val loadStateLiveData: FrameLayout? get() = container
    val errorLiveData: H_2<Any?>? get() = failedLiveData
    /**
     * Returns the resolved ad name, not adKey; the JvmName keeps it from clashing on the JVM with
     * the getter generated for the adKey property.
     */
    @JvmName("resolvedAdKey") fun getAdKey(): String = getResolvedAdName()
    /** Whether the ad is placed in a container. */
    val adFlag: Boolean get() = container != null
    /**
     * When true, loadAd still emits the cached ad but goes on to request a new one.
     */
    var reloadPending = false

    /**
     * Destroys both the cached and the current ad and clears the flags, so isAdLoaded turns false
     * and the next loadAd for this key sends a request; entries for other keys are untouched.
     */
    fun reset() {
        val c = adCache
        val rVal = c[adKey]
        rVal?.destroy()
        c[adKey] = null
        requestFlags.remove(adKey)
        loadedFlags[adKey] = false
        val currentAdLocal = currentAd
        currentAdLocal?.destroy()
        currentAd = null
        reloadPending = false
    }

    /** Drops the ad as reset does; the container it was placed in stays. */
    fun resetPreservingViewHolder() = reset()

    /**
     * Uses the config's name unless blank, then the name resolved from the config manager;
     * adConfig and mAdConfigManager must already be set by loadAd.
     */
    fun getResolvedAdName(): String {
        var adName = adConfig.adName
        if (adName.isBlank()) {
            adName = AdConfigResolver.resolveName(mAdConfigManager)
        }
        return adName
    }

    /**
     * Loaded means only a non-null cache entry under the current key; requestFlags and loadedFlags
     * play no part.
     */
    fun isAdLoaded(): Boolean {
        val rCurrent = adCache[adKey]
        return rCurrent != null
    }

    fun loadAd(
        adConfigManager: AdConfigManagerRef,
        container: FrameLayout?,
        loadedLiveData: H_2<Any?>?,
        failedLiveData: H_2<Any?>?,
        clickLiveData: H_2<Any?>?,
        impressionLiveData: H_2<Any?>?,
        dismissLiveData: H_2<Any?>?,
        forceLoad: Boolean
    ) {
        this.mAdConfigManager = adConfigManager
        val resolved = AdManager.resolveAdConfig(adConfigManager, false)
        this.adConfig = resolved
        var localName = resolved.adName
        if (localName.isBlank()) {
            localName = AdConfigResolver.resolveName(adConfigManager)
        }
        val localId = resolved.adId.toString()
        // Key shared by all the per-key maps: name home, an adType printing as NATIVE and adId 3
        // give home_NATIVE_3.
        val sbName = "${localName}_${resolved.adType}_${localId}"
        this.adKey = sbName
        this.currentAd = adCache[sbName]
        // A key never seen before starts with reloadPending false.
        this.reloadPending = loadedFlags[sbName] ?: false
        this.loadedLiveData = loadedLiveData
        this.failedLiveData = failedLiveData
        this.clickLiveData = clickLiveData
        this.impressionLiveData = impressionLiveData
        this.dismissLiveData = dismissLiveData
        this.container = container
        val localAppContext = appContext

        // Checks run in order and the first one that fails decides the state: offline, then
        // restricted or blocked, then disabled by config, then a request already pending for this
        // key; only READY goes on.
        val validationState = if (!AdUtils.isNetworkAvailable(localAppContext)) {
            AdLoadState.OFFLINE
        } else {
            if (AdUtils.isAdRestricted(localAppContext) || AdUtils.isAdBlocked(localAppContext)) {
                AdLoadState.RESTRICTED
            } else {
                if (!resolved.isAdShow) {
                    AdLoadState.DISABLED
                } else {
                    if (requestFlags[adKey] == true) {
                        AdLoadState.LOADING
                    } else {
                        AdLoadState.READY
                    }
                }
            }
        }

        // A non-ready state only signals dismissLiveData with Unit and logs, so the slot can be
        // hidden without a failure event.
        if (validationState != AdLoadState.READY) {
            dismissLiveData?.i(Unit)
            AdUtils.log("${getResolvedAdName()}_${adConfig.adType} $validationState")
        } else {
            // With a cached ad and no forceLoad, reloadPending false emits the cached ad and
            // stops, while true emits it and still requests a fresh one; forceLoad skips this and
            // always requests.
            if (isAdLoaded() && !forceLoad) {
                if (!reloadPending) {
                    loadedLiveData?.i(currentAd)
                    return
                }
                loadedLiveData?.i(currentAd)
            }
            // The next loadAd reassigns this from loadedFlags, so that map decides later reuse.
            reloadPending = false

            AdUtils.log("${getResolvedAdName()}_${adConfig.adType} Ad loaded request")
            AdUtils.logEvent(localAppContext, "${getResolvedAdName()}_${adConfig.adType}_request")

            val tRequestKey = adKey.ifBlank {
                AdConfigResolver.resolveName(mAdConfigManager)
            }
            // The request is counted before the ad unit id is checked, so a missing id still
            // records one.
            val analyticsTracker = AdAnalyticsTracker(tRequestKey)
            analyticsTracker.trackAdRequest()
            val localNativeAdId = AdUtils.getAdUnitId(localAppContext, adConfig.adId)
            AdUtils.log("${getResolvedAdName()}_${adConfig.adType} Ad nativeAdId $localNativeAdId")

            val currentLoaderKeyObj = adKey
            // The request asks for NATIVE ads only.
            val mStringTypeParameters2 = listOf(W3.b_2.NATIVE)
            val mArraySet = LinkedHashSet<String>()
            val mConstructorArgs = LinkedHashMap<Any?, Any?>()
            val itemBundle = Bundle()
            val mSet = HashSet<String>()
            val mSMODados = HashSet<String>()
            val mPropertyNames = LinkedHashMap<String, String>()
            val mColorStateList = emptyList<String>()
            val mHeap = W3.c_2.UNKNOWN
            val mTypedValues = P3.c_2.TOP_RIGHT
            val adHelper = emptyList<String>()
            // A null ad unit id throws instead of reaching the callbacks; requestFlags is not yet
            // set, so the key is not left marked as loading.
            if (localNativeAdId == null) {
                throw IllegalArgumentException("Ad unit ID cannot be null.")
            }

            val nativeRequestObj = W3.l(
                localNativeAdId, mArraySet, null, mConstructorArgs, itemBundle,
                mSet, mSMODados, mPropertyNames, null, mStringTypeParameters2.toList(),
                mColorStateList, false, mHeap, mTypedValues, null,
                null, false, false, null, adHelper, false, false
            )

            val rObj = this
            // Set before the SDK call so overlapping loadAd calls for this key see LOADING.
            rObj.requestFlags[currentLoaderKeyObj] = true

            val mLoadCallback = AdLoadCallback(
                rObj, currentLoaderKeyObj, localNativeAdId, analyticsTracker, forceLoad
            )

            // Request validation before the load is handed to the SDK
            val typesObj = nativeRequestObj.k
            val formatsObj = nativeRequestObj.l

            // The first matching rule yields an error result with INVALID_REQUEST; the else branch
            // only logs extras that do not match the requested types and yields a success result.
            val resultObj: Any = when {
                typesObj.isEmpty() -> {
                    tt0(
                        "Native ad types cannot be empty.",
                        fb1.INVALID_REQUEST
                    )
                }
                typesObj.contains(W3.b_2.CUSTOM_NATIVE) && formatsObj.isEmpty() -> {
                    tt0(
                        "When requesting custom native ads, you must set at least one custom format ID.",
                        fb1.INVALID_REQUEST
                    )
                }
                typesObj.contains(W3.b_2.BANNER) && typesObj.size == 1 -> {
                    tt0(
                        "A native ad request for banner ads only is not allowed. Suggested action: Use BannerAd to request banner ads.",
                        fb1.INVALID_REQUEST
                    )
                }
                typesObj.contains(W3.b_2.BANNER) && nativeRequestObj.t == null -> {
                    tt0(
                        "When requesting a banner ad, you must set at least one AdSize. Suggested action: Call NativeRequest.setAdSizes() with at least one ad size.",
                        fb1.INVALID_REQUEST
                    )
                }
                else -> {
                    if (formatsObj.isNotEmpty() && !typesObj.contains(W3.b_2.CUSTOM_NATIVE)) {
                        mt0.c("Custom native ad format IDs were provided, but custom native ads were not requested.", null)
                    }
                    if (nativeRequestObj.t != null && !typesObj.contains(W3.b_2.BANNER)) {
                        mt0.c("AdSize was provided, but banner ads were not requested. Suggested action: Update NativeRequest.nativeAdTypes to add NativeAdType.BANNER.", null)
                    }
                    vt0(Unit)
                }
            }

            // A failed validation goes to the same onAdFailedToLoad an SDK failure would reach,
            // with an INVALID_REQUEST code.
            if (resultObj is pt0) {
                mLoadCallback.onAdFailedToLoad(P3.w_2(P3.v_2.INVALID_REQUEST, Y4_2.k(resultObj), null))
            } else {
                // The stopped flag is checked before each lookup of the SDK instance, and either
                // check throws IllegalStateException instead of failing through the callback.
                if (gt0.b) {
                    throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
                }
                val sdkInstance: ni1 = gt0.a
                val sdkImpl = sdkInstance.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0
                val internalScheduler = sdkImpl.T2.get() as uc1

                if (gt0.b) {
                    throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
                }
                val sdkImpl2 = sdkInstance.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0

                val nativeAdLoaderBuildObj: gk2 = od0(sdkImpl2.c)
                    .a(nativeRequestObj as P3.p_2)
                    .a(nativeRequestObj)
                    .a(nativeRequestObj as W3.n_2)
                    .a(nativeRequestObj)
                    .a(dr2.NATIVE)
                    .b(false)
                    .a(false)
                    .a(1)
                    .a()
                    .b()

                // The built load and the callback go to the SDK's scheduler, so results arrive
                // through AdLoadCallback.
                internalScheduler.a(W3.p_2(nativeAdLoaderBuildObj, mLoadCallback, null))
            }
        }
    }

    /**
     * Renders the cached ad for adKey into container; with no cached ad, no container, or ads
     * restricted or blocked, it only clears container when one is given.
     */
    fun populateNativeAd(
        container: FrameLayout?,
        adConfigManager: DynamicAdConfigManager?
    ) {
        val NAD = adCache[adKey]
        if (NAD != null && container != null) {
            val localAppContext = appContext
            if (!AdUtils.isAdRestricted(localAppContext) && !AdUtils.isAdBlocked(
                    localAppContext
                )
            ) {

                val ctx = AdUtils.getInflaterContext(localAppContext)
                val inflater = LayoutInflater.from(ctx)

                // The layout comes from the dynamic config when one resolves, else from adConfig;
                // the theme colours below always come from adConfig.
                val configToUse = if (adConfigManager != null) {
                    AdConfigResolver.configFor(adConfigManager) ?: adConfig
                } else {
                    adConfig
                }
                val adLayout = configToUse.nativeAdLayout

                // Inflated without a parent, then wrapped in a new native ad view built on the
                // container's context.
                val jadView = inflater.inflate(adLayout, null, false)
                Log.e("CHECK_SHOW_NATIVE", "adConfig: $adConfig")

                val nativeAdView = W3.m_2(container.context)
                nativeAdView.addView(jadView)

                val adMediaView = jadView.findViewById<MediaView>(
                    com.hm.admanagerx.R.id.ad_media
                )
                val adHeadline = jadView.findViewById<TextView>(
                    com.hm.admanagerx.R.id.ad_headline
                )
                val adBody = jadView.findViewById<TextView>(
                    com.hm.admanagerx.R.id.ad_body
                )
                val adCallToAction = jadView.findViewById<AppCompatButton>(
                    com.hm.admanagerx.R.id.ad_call_to_action
                )
                val adAppIcon = jadView.findViewById<ShapeableImageView>(
                    com.hm.admanagerx.R.id.ad_app_icon
                )
                val cv = jadView.findViewById<CardView>(
                    com.hm.admanagerx.R.id.cardView
                )

                var clr: ThemePalette? = null

                val currentAdConfigLocal = this.adConfig
                val theme: AdThemeSettings? = currentAdConfigLocal.adThemeSettings

                // A palette is chosen only when theme settings exist and are switched on, night or
                // light by the view's context; otherwise clr stays null and no colour is applied.
                if (theme != null && theme.isSettingOn) {
                    clr = if (AdUtils.isNightMode(nativeAdView.context)) {
                        theme.night
                    } else {
                        theme.light
                    }
                } else {
                    // Without theme settings the palette stays unset
                    if (AdUtils.isNightMode(nativeAdView.context)) AdManager else AdManager
                }

                // Each colour is applied only when present and parsable; headline, body and card
                // views are force-unwrapped, so a layout lacking one of them throws when its
                // colour is set.
                if (clr != null) {
                    clr.headingTextColor?.let { color ->
                        ColorUtils.parseColor(color)?.let { c ->
                            adHeadline!!.setTextColor(c.toInt())
                        }
                    }
                    clr.subtextColor?.let { color ->
                        ColorUtils.parseColor(color)?.let { c ->
                            adBody!!.setTextColor(c.toInt())
                        }
                    }
                    clr.ctaTextColor?.let { color ->
                        ColorUtils.parseColor(color)?.let { c ->
                            adCallToAction!!.setTextColor(c.toInt())
                        }
                    }
                    clr.ctaColor?.let { colorHex ->
                        ColorUtils.parseColor(colorHex)?.let { parsed ->
                            val safeColor = parsed.toInt()
                            // Layout types listed in LayoutTypes.types keep their CTA background
                            // and only tint it; others get a new outlined rounded rectangle in the
                            // CTA colour.
                            val cinta = LayoutTypes.types.contains(currentAdConfigLocal.adLayoutType)
                            if (cinta) {
                                adCallToAction?.background?.mutate()?.setTint(safeColor)
                            } else if (adCallToAction != null) {
                                Log.e("CHECK_COLOR", "validColor: $safeColor")

                                // Sizes are in dp scaled by screen density: at density 3 the
                                // stroke is 3 px and the corner radius 90 px.
                                val strokeWidth = (1 * Resources.getSystem().displayMetrics.density).toInt()
                                val cornerRadius = (30 * Resources.getSystem().displayMetrics.density).toInt()

                                val gradientDrawable = GradientDrawable()
                                gradientDrawable.shape = GradientDrawable.RECTANGLE
                                gradientDrawable.setStroke(strokeWidth, safeColor)
                                gradientDrawable.cornerRadius = cornerRadius.toFloat()
                                adCallToAction.background = gradientDrawable
                            }
                        }
                    }
                    clr.backgroundColor?.let { color ->
                        ColorUtils.parseColor(color)?.let { c ->
                            cv!!.setCardBackgroundColor(c.toInt())
                        }
                    }
                }

                adHeadline?.text = NAD.headline
                // A missing body or call to action becomes INVISIBLE and keeps its space, while a
                // missing icon becomes GONE and frees it.
                if (NAD.body == null) {
                    adBody?.visibility = View.INVISIBLE
                } else {
                    adBody?.visibility = View.VISIBLE
                    adBody?.text = NAD.body
                }

                if (NAD.callToAction == null) {
                    adCallToAction?.visibility = View.INVISIBLE
                } else {
                    adCallToAction?.visibility = View.VISIBLE
                    adCallToAction?.text = NAD.callToAction
                }

                if (NAD.icon == null) {
                    adAppIcon?.visibility = View.GONE
                } else {
                    adAppIcon?.setImageDrawable(NAD.icon?.a)
                    adAppIcon?.visibility = View.VISIBLE
                }

                // Asset views are registered on the ad view before the ad is bound, then the ad
                // view replaces whatever the container held.
                nativeAdView.setHeadlineView(adHeadline)
                nativeAdView.setBodyView(adBody)
                nativeAdView.setCallToActionView(adCallToAction)
                nativeAdView.setIconView(adAppIcon)
                nativeAdView.a(NAD, adMediaView)

                container.removeAllViews()
                container.addView(nativeAdView)
                container.visibility = View.VISIBLE
                return
            }
        }

        // Reached in every case that did not render, clearing any earlier ad view from the
        // container.
        container?.let {
            it.removeAllViews()
        }
    }
}
