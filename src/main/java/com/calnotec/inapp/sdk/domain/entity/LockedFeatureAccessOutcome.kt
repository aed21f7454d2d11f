/*
 * Sealed result of a locked-feature access check: access granted from quota, or which screen to
 * show: popup, paywall, discount popup or full-screen discount.
 */
package com.calnotec.inapp.sdk.domain.entity

import androidx.annotation.Keep
import com.calnotec.inapp.sdk.data.model.RewardedPopupConfig

@Keep
sealed class LockedFeatureAccessOutcome {
    /**
     * Every case carries a RewardedPopupConfig, so callers keep it whichever branch they handle.
     */
    data class GrantedViaQuota(val config: RewardedPopupConfig) : LockedFeatureAccessOutcome()
    data class ShowPopup(val config: RewardedPopupConfig) : LockedFeatureAccessOutcome()
    data class ShowPaywall(val config: RewardedPopupConfig) : LockedFeatureAccessOutcome()
    data class ShowDiscountPopup(val config: RewardedPopupConfig) : LockedFeatureAccessOutcome()
    data class ShowDiscountFullScreen(val config: RewardedPopupConfig) : LockedFeatureAccessOutcome()
}
