/*
 * Carries one ad configuration whose fields are each tagged with a JsonKey name. The seven URL
 * lists arrive as ArrayList and are kept as read-only List properties. equals, hashCode and
 * toString cover all fourteen fields in the same order. rewardsBundles is the only var, so
 * reassigning it changes both equality and hash.
 */
package parent.config

import android.os.Bundle
import json.RequestParameters
import json.SignalCollectionConfig
import serialization.JsonKey

/**
 * The seven URL arguments are plain constructor parameters, not properties, so the body declares
 * matching List properties that carry the key annotations.
 */
class ParentAdConfig(
    @field:JsonKey("initial_ad_unit_id")
    val innerAdUnitId: String,
    @field:JsonKey("ad_source_name")
    val adSourceName: String,
    clickUrls: ArrayList<String>,
    impressionUrls: ArrayList<String>,
    manualTrackingUrls: ArrayList<String>,
    fillUrls: ArrayList<String>,
    videoStartUrls: ArrayList<String>,
    videoRewardsUrls: ArrayList<String>,
    videoCompleteUrls: ArrayList<String>,
    @field:JsonKey("is_closable_area_disabled")
    val isClosableAreaDisabled: Boolean,
    @field:JsonKey("recursive_request_parameters")
    val recursiveRequestParameters: RequestParameters,
    @field:JsonKey("is_analytics_logging_enabled")
    val isAnalyticsLoggingEnabled: Boolean,
    @field:JsonKey("rewards")
    var rewardsBundles: List<Bundle>?,
    @field:JsonKey("recursive_signal_collection")
    val recursiveSignalCollectionConfig: SignalCollectionConfig?,
) {
    /**
     * This keeps the caller's ArrayList reference typed as List, so any later change made through
     * that ArrayList shows here and alters equals and hashCode.
     */
    @field:JsonKey("click_urls")
    val clickUrls: List<String> = clickUrls

    @field:JsonKey("imp_urls")
    val impressionUrls: List<String> = impressionUrls

    @field:JsonKey("manual_tracking_urls")
    val manualTrackingUrls: List<String> = manualTrackingUrls

    @field:JsonKey("fill_urls")
    val fillUrls: List<String> = fillUrls

    @field:JsonKey("video_start_urls")
    val videoStartUrls: List<String> = videoStartUrls

    /**
     * The key string is singular while the property name is plural, so renaming the property does
     * not change the key.
     */
    @field:JsonKey("video_reward_urls")
    val videoRewardsUrls: List<String> = videoRewardsUrls

    @field:JsonKey("video_complete_urls")
    val videoCompleteUrls: List<String> = videoCompleteUrls

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ParentAdConfig) return false

        // Lists compare element by element, and == on the two nullable fields treats two nulls as
        // equal.
        return innerAdUnitId == other.innerAdUnitId &&
                adSourceName == other.adSourceName &&
                clickUrls == other.clickUrls &&
                impressionUrls == other.impressionUrls &&
                manualTrackingUrls == other.manualTrackingUrls &&
                fillUrls == other.fillUrls &&
                videoStartUrls == other.videoStartUrls &&
                videoRewardsUrls == other.videoRewardsUrls &&
                videoCompleteUrls == other.videoCompleteUrls &&
                isClosableAreaDisabled == other.isClosableAreaDisabled &&
                recursiveRequestParameters == other.recursiveRequestParameters &&
                isAnalyticsLoggingEnabled == other.isAnalyticsLoggingEnabled &&
                rewardsBundles == other.rewardsBundles &&
                recursiveSignalCollectionConfig == other.recursiveSignalCollectionConfig
    }

    /**
     * Folds the same fields as equals, in the same order, multiplying by 31 before each step; with
     * only the first two fields, hashes 5 and 7 would give 31*5+7=162.
     */
    override fun hashCode(): Int {
        var result = innerAdUnitId.hashCode()
        result = 31 * result + adSourceName.hashCode()
        result = 31 * result + clickUrls.hashCode()
        result = 31 * result + impressionUrls.hashCode()
        result = 31 * result + manualTrackingUrls.hashCode()
        result = 31 * result + fillUrls.hashCode()
        result = 31 * result + videoStartUrls.hashCode()
        result = 31 * result + videoRewardsUrls.hashCode()
        result = 31 * result + videoCompleteUrls.hashCode()
        // Booleans add 1 or 0 here rather than Boolean.hashCode(), so a changed flag shifts the
        // result by a power of 31.
        result = 31 * result + (if (isClosableAreaDisabled) 1 else 0)
        result = 31 * result + recursiveRequestParameters.hashCode()
        result = 31 * result + (if (isAnalyticsLoggingEnabled) 1 else 0)
        // A null rewards list or signal config contributes 0, the same as an object whose own hash
        // is 0.
        result = 31 * result + (rewardsBundles?.hashCode() ?: 0)
        result = 31 * result + (recursiveSignalCollectionConfig?.hashCode() ?: 0)

        return result
    }

    /**
     * Prints every field, including the full contents of all seven URL lists.
     */
    override fun toString() = "ParentAdConfig(" +
            "innerAdUnitId=$innerAdUnitId, " +
            "adSourceName=$adSourceName, " +
            "clickUrls=$clickUrls, " +
            "impressionUrls=$impressionUrls, " +
            "manualTrackingUrls=$manualTrackingUrls, " +
            "fillUrls=$fillUrls, " +
            "videoStartUrls=$videoStartUrls, " +
            "videoRewardsUrls=$videoRewardsUrls, " +
            "videoCompleteUrls=$videoCompleteUrls, " +
            "isClosableAreaDisabled=$isClosableAreaDisabled, " +
            "recursiveRequestParameters=$recursiveRequestParameters, " +
            "isAnalyticsLoggingEnabled=$isAnalyticsLoggingEnabled, " +
            "rewardsBundles=$rewardsBundles, " +
            "recursiveSignalCollectionConfig=$recursiveSignalCollectionConfig)"
}
