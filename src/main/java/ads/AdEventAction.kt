/*
 * Runs a placement action chosen by kind: 0 and 2 log a click, 1 and 3 log an impression.
 */
package ads

import analytics.EventValue

internal class AdEventAction(
    private val kind: Int,
    private val slot: AdPlacement,
) : Function0<Any?> {
    /**
     * Any other kind logs nothing and returns whether the ad type matches the fixed value and a
     * fallback config exists.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> slot.logEvent(EventValue.AD_CLICKED)
        1 -> slot.logEvent(EventValue.AD_IMPRESSION)
        2 -> slot.logEvent(EventValue.AD_CLICKED)
        3 -> slot.logEvent(EventValue.AD_IMPRESSION)
        else -> slot.config().adType == "inter_003" && slot.config().fallbackConfig != null
    }

}
