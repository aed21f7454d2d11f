/*
 * Paywall state holding the plan list, the chosen SKU, the button texts and whether a purchase is
 * running.
 */
package app.paywall

import java.util.ArrayList

data class PaywallReady(
    val plans: ArrayList<PlanUi>,
    val selectedSkuId: String,
    val cta: String,
    val trialSubtext: String?,
    val priceLine: String?,
    val purchasing: Boolean,
) : PaywallState {
    /**
     * Labels itself Ready rather than with the class name.
     */
    override fun toString(): String =
        "Ready(plans=$plans, selectedSkuId=$selectedSkuId, cta=$cta, trialSubtext=$trialSubtext, " +
            "priceLine=$priceLine, purchasing=$purchasing)"
}
