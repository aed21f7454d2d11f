/*
 * Forwards an ad-load outcome, with the captured decided flag, popup, handler and pending
 * runnable, to RemoveAdsPopup.onAdOutcome.
 */
package app.paywall

import android.os.Handler
import kotlin.jvm.internal.Ref

class AdRevealDecider(
    private val decided: Ref.BooleanRef,
    private val host: RemoveAdsPopup,
    private val handler: Handler,
    private val result: Ref.ObjectRef<Runnable>,
) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        RemoveAdsPopup.onAdOutcome(decided, host, handler, result, loaded)
    }
}
