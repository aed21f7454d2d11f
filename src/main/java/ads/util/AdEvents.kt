package ads.util

import ads.manager.AdUtils
import ads.model.AdValue

/** Logs the paid value an ad reports, under its format, unit id and configured name. */
object AdEvents {
    @JvmStatic
    fun logPaidEvent(ad: Any?, format: String, adUnitId: String, adName: String, value: AdValue) {
        // valueMicros is logged unscaled: 1500000 micros is 1.5 of the currency.
        AdUtils.logAdEvent("${format}_${adName}_paid $adUnitId ${value.valueMicros} ${value.currencyCode} ${value.precisionType}")
    }

    /**
     * trackPaidEvent and logAdValue log exactly what logPaidEvent logs.
     */
    @JvmStatic
    fun trackPaidEvent(ad: Any?, format: String, adUnitId: String, adName: String, value: AdValue) =
        logPaidEvent(ad, format, adUnitId, adName, value)

    /** A native ad's paid value, which reaches the app as the SDK's own value type. */
    @JvmStatic
    fun trackLoaded(ad: Any?, format: String, adUnitId: String, adName: String, value: Any?) {
        // The value is logged through its toString, so this line lacks the currency and precision
        // fields of logPaidEvent.
        AdUtils.logAdEvent("${format}_${adName}_paid $adUnitId $value")
    }

    @JvmStatic
    fun logAdValue(ad: Any?, format: String, adUnitId: String, adName: String, value: AdValue) =
        logPaidEvent(ad, format, adUnitId, adName, value)
}
