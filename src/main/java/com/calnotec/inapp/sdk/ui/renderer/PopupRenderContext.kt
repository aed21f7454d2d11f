package com.calnotec.inapp.sdk.ui.renderer

import androidx.annotation.Keep
import com.calnotec.inapp.sdk.data.model.DiscountBlockConfig
import com.calnotec.inapp.sdk.data.model.RemoveAdsPopupConfig
import popup.PopupType

/**
 * Values a [PopupVariantRenderer] needs to build a popup.
 *
 * @property popupType              Type of the popup being rendered.
 * @property layoutVariant          Layout variant id of the popup.
 * @property discountConfig         Discount block configuration, if any.
 * @property removeAdsConfig        Remove-ads popup configuration, if any.
 * @property resolvedPrice          Price to display.
 * @property originalPrice          Original price shown next to the resolved one.
 * @property timerTotalSeconds      Countdown duration in seconds.
 */
@Keep
data class PopupRenderContext(
    val popupType: PopupType,
    val layoutVariant: Int,
    val discountConfig: DiscountBlockConfig?,
    val removeAdsConfig: RemoveAdsPopupConfig?,
    val resolvedPrice: String?,
    val originalPrice: String?,
    val timerTotalSeconds: Long
)
