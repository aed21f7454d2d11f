/*
 * Maps a JSON remote-configuration object onto typed settings for paywall screens, banners,
 * remove-ads and discount surfaces, a rewarded popup, an in-app update type and feature flags.
 * Each field reads the JSON key given by its Gson SerializedName annotation, imported here as
 * JsonFieldName.
 */
package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Keep stops shrinking from removing or renaming this class, whose fields Gson fills by
 * reflection. Because every parameter has a default, a key absent from the JSON leaves its
 * default: a new nested config, -1 for the update type, or null. Gson fills customFlags values as
 * generic objects, so a JSON number such as 5 arrives as the Double 5.0.
 */
@Keep
internal data class ConfigModel(
    @JsonFieldName("splash_onboarding_paywall_screen")
    val onboardingPaywall: PaywallScreenConfig = PaywallScreenConfig(),

    @JsonFieldName("splash_home_paywall_screen")
    val splashPaywall: PaywallScreenConfig = PaywallScreenConfig(),

    @JsonFieldName("main_paywall_screen")
    val mainPaywall: PaywallScreenConfig = PaywallScreenConfig(),

    @JsonFieldName("discount_banner")
    val homeDiscountBanner: BannerConfig = BannerConfig(),

    @JsonFieldName("remove_ads")
    val removeAdsPopup: RemoveAdsPopupConfig = RemoveAdsPopupConfig(),

    @JsonFieldName("pro_card_banner")
    val proCardBanner: BannerConfig = BannerConfig(),

    @JsonFieldName("remove_ad_banner")
    val removeAdBanner: BannerConfig = BannerConfig(),

    @JsonFieldName("remove_ads_banner")
    val removeAdsBanner: RemoveAdsBannerConfig = RemoveAdsBannerConfig(),

    @JsonFieldName("pro_card_banner_home_top")
    val proCardBannerHomeTop: BannerConfig = BannerConfig(),

    @JsonFieldName("discount_screen")
    val discountScreen: DiscountConfig = DiscountConfig(),

    @JsonFieldName("discount_popup")
    val discountPopup: DiscountConfig = DiscountConfig(),

    @JsonFieldName("rewarded_vs_go_pro_popup")
    val rewardedVsGoProPopup: RewardedPopupConfig = RewardedPopupConfig(),

    @JsonFieldName("in_app_update_type")
    val inAppUpdateType: Int = -1,

    @JsonFieldName("should_spot_light_show")
    val shouldSpotLightShow: Boolean? = null,

    @JsonFieldName("should_analog_show")
    val shouldAnalogShow: Boolean? = null,

    @JsonFieldName("custom_flags")
    val customFlags: Map<String, Any>? = null
)
