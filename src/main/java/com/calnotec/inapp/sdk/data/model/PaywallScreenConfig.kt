/*
 * Holds paywall settings that Gson reads from JSON. These include the display frequency, the
 * use_revenue_cat flag, the CTA text, the X-button delay in seconds, the plan ids, and the
 * discount screen and popup blocks, each with its own plan type and frequency. They also include
 * the highlighted plan, plan_show, the theme mode and the variant. Every parameter has a default,
 * so Kotlin also generates a no-argument constructor. Keys missing from the JSON then keep these
 * defaults. The paywall itself shows every time, while both discount blocks default to Off.
 */
package com.calnotec.inapp.sdk.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import theme.ThemeMode

/**
 * Keeps the class and its fields through code shrinking, so Gson's reflection still matches them
 * to their SerializedName keys.
 */
@Keep
internal data class PaywallScreenConfig(
    @SerializedName("display")
    val display: DisplayFrequency = DisplayFrequency.EveryTime,

    @SerializedName("use_revenue_cat")
    val useRevenueCat: Boolean = false,

    @SerializedName("cta_button_text")
    val ctaButtonText: String? = null,

    @SerializedName("x_button_delay_sec")
    val xButtonDelaySec: Int? = null,

    @SerializedName("plan_ids")
    val planIds: List<PlanIdEntry> = emptyList(),

    @SerializedName("discount_screen")
    val discountScreen: DiscountBlockConfig? = null,

    @SerializedName("discount_popup")
    val discountPopup: DiscountBlockConfig? = null,

    @SerializedName("plan_type")
    val planType: PlanType = PlanType.Annual,

    @SerializedName("discount_popup_plan_type")
    val discountPopupPlanType: PlanType = PlanType.Annual,

    @SerializedName("discount_screen_display")
    val discountScreenDisplay: DisplayFrequency = DisplayFrequency.Off,

    @SerializedName("discount_popup_display")
    val discountPopupDisplay: DisplayFrequency = DisplayFrequency.Off,

    // Which plan should be highlighted (default annual)
    @SerializedName("highlighted_plan")
    val highlightedPlan: PlanType = PlanType.Annual,

    @SerializedName("plan_show")
    val planShow: String? = null,

    @SerializedName("theme_mode")
    val themeMode: ThemeMode? = null,

    @SerializedName("variant")
    val variant: VariantConfig? = null,
)
