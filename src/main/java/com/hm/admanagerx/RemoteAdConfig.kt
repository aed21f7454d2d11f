package com.hm.admanagerx

import androidx.annotation.Keep

/**
 * One ad as the remote configuration JSON gives it; AdConfig.mapConfig turns it into an AdConfig.
 * Every field may be missing, so each defaults to null.
 */
@Keep
data class RemoteAdConfig(
    val adName: String? = null,
    val adType: String? = null,
    val adId: String? = null,
    val isAdShow: Boolean? = null,
    val placement: String? = null,
    val behavior: BehaviorConfig? = null,
    val layout: LayoutConfig? = null,
    val limits: LimitsConfig? = null,
    val refresh: RefreshConfig? = null,
    val reload: ReloadConfig? = null,
    val trigger: TriggerConfig? = null,
    val iapControl: IapControlConfig? = null,
    val fallback: RemoteAdConfig? = null
)
