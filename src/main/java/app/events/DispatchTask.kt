/*
 * Wraps one of two fixed calls and its four untyped arguments in a Runnable, so the call runs
 * later on whichever thread runs it. The opcode picks the call and decides how each stored
 * argument is cast.
 */
package app.events

import ads.manager.AdManager
import ads.showLoadingThenAd
import app.ads.dispatch.AdCallbackDispatcher
import app.ads4.WelcomeBackAdManager
import app.paywall.RemoveAdsPopup
import android.app.Activity
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref

/**
 * Runnable that, depending on [opcode], forwards its four stored arguments to one fixed call.
 */
class DispatchTask(
    val opcode: Int,
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?
) : Runnable {

    /**
     * Opcodes other than 1 or 2 do nothing. Any argument whose type doesn't match the chosen
     * opcode makes its cast throw ClassCastException.
     */
    override fun run() {
        when (opcode) {
            1 -> {
                // arg0 to arg3 must be a BooleanRef, the popup, a Handler and an ObjectRef holding
                // a Runnable, in that order. The fifth argument is always false here.
                RemoveAdsPopup.onAdOutcome(
                    arg0 as Ref.BooleanRef,
                    arg1 as RemoveAdsPopup,
                    arg2 as Handler,
                    arg3 as Ref.ObjectRef<Runnable>,
                    false
                )
            }
            2 -> {
                // After the first cast, Kotlin smart-casts arg0 to AppCompatActivity for the rest
                // of this branch. Both flags must be false before any view is touched.
                val notDestroyed = ((arg0 as AppCompatActivity).isFinishing.not() && arg0.isDestroyed.not())
                val consumed = arg1 as AdCallbackDispatcher

                // When the activity is finishing or destroyed, the view is never added and the
                // dispatcher is invoked directly, so its callback still runs.
                if (notDestroyed) {
                    val popup = arg3 as View
                    (arg2 as ViewGroup).addView(popup)
                    val placement = WelcomeBackAdManager.placement
                    Log.d(
                        "WelcomeBackAdManager",
                        "showing preloaded ${placement.name} showLoading=${placement.config().isShowLoadingBeforeAd} loadingMs=${placement.config().beforeAdLoadingTimeInMs}"
                    )
                    // The same dispatcher object fills both callback parameters of
                    // showLoadingThenAd.
                    AdManager.instance.showLoadingThenAd(arg0, placement, consumed, consumed)
                } else {
                    consumed.invoke()
                }
            }
        }
    }
}
