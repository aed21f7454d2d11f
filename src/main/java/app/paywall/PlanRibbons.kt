package app.paywall

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

/** Ribbon backgrounds of the plan cards, taken in turn by the card's position. */
object PlanRibbons {
    /**
     * Order matters: the first card gets the popular ribbon, the second the start one, the third
     * the discount tag.
     */
    val backgrounds: List<Int> = listOf(
        R.drawable.bg_plan_badge_popular,
        R.drawable.bg_plan_badge_start,
        R.drawable.bg_discount_tag,
    )
}
