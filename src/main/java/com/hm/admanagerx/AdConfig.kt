package com.hm.admanagerx

import androidx.annotation.Keep

/**
 * The settings of one ad: its name, type key (b_001, n_002, inter_003, ...), unit id, whether it
 * shows, and its limits, reload and loading-screen behaviour. The configs in use are those mapped
 * from the remote configuration into adConfigs.
 */
@Keep
data class AdConfig(
    var adName: String = "",
    var adType: String = "",
    // A string resource id or the unit id itself.
    var adId: Any = "",
    var isAdShow: Boolean = true,
    var placement: String? = null,
    var adLayoutType: String? = null,
    var bannerAdSize: String? = null,
    // The native ad's view (NativeAdLoader.populateNativeAd inflates it and binds its views by id).
    var nativeAdLayout: Int = R.layout.native_ad_view,
    var bannerAdLoadingLayout: Int = 0,
    var fullScreenAdLoadingLayout: Int = 0,
    var isShowLoadingBeforeAd: Boolean = false,
    var beforeAdLoadingTimeInMs: Long = 0L,
    var remoteBehaviorReusable: Boolean? = null,
    var remoteBehaviorReusableType: String? = null,
    var fullScreenAdCount: Long = 0L,
    var fullScreenAdLoadOnCount: Long = 0L,
    var fullScreenAdSessionCount: Long = 0L,
    var perAppSessionCount: Long = 0L,
    var utilizeAdIn24hr: Long = 0L,
    var isAdLoadAgain: Boolean = false,
    var remoteRefreshTimeInSeconds: Long? = null,
    var reloadAdOnImpression: Boolean = false,
    var reloadAdOnAdClick: Boolean = false,
    var remoteRequestLoadControl: String? = null,
    var preloadAtSplash: Boolean = false,
    var maxCounter: Int = 0,
    var consentSettings: ConsentSettings? = null,
    var adThemeSettings: AdThemeSettings? = null,
    var fallbackConfig: AdConfig? = null
) {
    companion object {
        @JvmStatic
        var adConfigs: List<AdConfig>? = null
    }

    /** Maps the remote ads onto copies of this config and makes them the configs in use. */
    fun mapConfig(ads: List<RemoteAdConfig>, consent: ConsentSettings?, theme: AdThemeSettings?) {
        // The whole list is replaced, not merged. An empty ads list leaves an empty list of
        // configs in use, not null and not the previous configs.
        adConfigs = ads.map { mapOne(it, consent, theme) }
    }

    /**
     * A remote field wins only when it is non-null; otherwise the receiver's value stays. For
     * example, remote limits of null keep all five limit counts of this config. bannerAdSize,
     * nativeAdLayout, both loading layouts and beforeAdLoadingTimeInMs are never remote, so they
     * always come from this config.
     */
    private fun mapOne(remote: RemoteAdConfig, consent: ConsentSettings?, theme: AdThemeSettings?): AdConfig {
        val behavior = remote.behavior
        val limits = remote.limits
        // consentSettings and adThemeSettings are always replaced, even by null. The fallback is
        // mapped onto this same base config, not onto the mapped primary, so its missing fields
        // take this config's values. A remote without a fallback leaves fallbackConfig null, even
        // if this config had one.
        return copy(
            adName = remote.adName ?: adName,
            adType = remote.adType ?: adType,
            adId = remote.adId ?: adId,
            isAdShow = remote.isAdShow ?: isAdShow,
            placement = remote.placement ?: placement,
            adLayoutType = remote.layout?.type ?: adLayoutType,
            isShowLoadingBeforeAd = behavior?.showLoaderBeforeAd ?: isShowLoadingBeforeAd,
            remoteBehaviorReusable = behavior?.reusable ?: remoteBehaviorReusable,
            remoteBehaviorReusableType = behavior?.reusableType ?: remoteBehaviorReusableType,
            fullScreenAdCount = limits?.fullScreenAdCount ?: fullScreenAdCount,
            fullScreenAdLoadOnCount = limits?.fullScreenAdLoadOnCount ?: fullScreenAdLoadOnCount,
            fullScreenAdSessionCount = limits?.fullScreenAdSessionCount ?: fullScreenAdSessionCount,
            perAppSessionCount = limits?.perAppSessionCount ?: perAppSessionCount,
            utilizeAdIn24hr = limits?.utilizeAdIn24hr ?: utilizeAdIn24hr,
            isAdLoadAgain = remote.refresh?.isAdLoadAgain ?: isAdLoadAgain,
            remoteRefreshTimeInSeconds = remote.refresh?.timeInSeconds ?: remoteRefreshTimeInSeconds,
            reloadAdOnImpression = remote.reload?.onImpression ?: reloadAdOnImpression,
            reloadAdOnAdClick = remote.reload?.onClick ?: reloadAdOnAdClick,
            remoteRequestLoadControl = remote.trigger?.requestLoadControl ?: remoteRequestLoadControl,
            preloadAtSplash = remote.trigger?.preloadAtSplash ?: preloadAtSplash,
            maxCounter = remote.trigger?.maxCounter ?: maxCounter,
            consentSettings = consent,
            adThemeSettings = theme,
            fallbackConfig = remote.fallback?.let { mapOne(it, consent, theme) }
        )
    }
}
