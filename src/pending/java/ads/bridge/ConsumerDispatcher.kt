/*
 * Adapts a Kotlin lambda to a Java Consumer. Each accepted value is handed, together with the
 * lambda, to the ds0 handler that kind selects.
 */
package ads.bridge

import ads_mobile_sdk.as0
import ads_mobile_sdk.ds0
import ads_mobile_sdk.tr0
import ads_mobile_sdk.ur0
import ads_mobile_sdk.vr0
import ads_mobile_sdk.wr0
import ads_mobile_sdk.xr0
import ads_mobile_sdk.yr0
import ads_mobile_sdk.zr0

import java.util.function.Consumer

import kotlin.jvm.internal.Lambda

/**
 * The kind must match the concrete type of target, because each branch casts it, and a mismatch
 * throws ClassCastException only when accept runs.
 */
class ConsumerDispatcher(
    @JvmField val target: Lambda<*>,
    @JvmField val kind: Int
) : Consumer<Any?> {

    // Forwards the value to the handler that matches this dispatcher's kind.
    override fun accept(obj: Any?) {
        // Kinds 0 through 6 each have their own branch, and any other value, including a negative
        // one, falls through to ds0.h.
        when (kind) {
            0 -> ds0.e(target as xr0, obj)
            1 -> ds0.g(target as zr0, obj)
            2 -> ds0.c(target as vr0, obj)
            3 -> ds0.f(target as yr0, obj)
            4 -> ds0.d(target as wr0, obj)
            5 -> ds0.b(target as ur0, obj)
            6 -> ds0.a(target as tr0, obj)
            else -> ds0.h(target as as0, obj)
        }
    }
}
