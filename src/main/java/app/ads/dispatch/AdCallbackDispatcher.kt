/*
 * Packs several ad-related callbacks into one function object: the integer kind picks a branch of
 * invoke, and the three untyped slots are cast to whatever that branch needs. Some branches share
 * Ref holders with the caller's other lambdas, so a flag set here is seen there too, which lets
 * view removal and the not-shown handling run only once. Kinds 15 and 17 record the show time and
 * mark the placement as the active ad in AdDisplayState before logging SHOWN.
 */
package app.ads.dispatch

import ads.showAdWithTimeout
import ads.applyThemeColors
import ads.AdPlacement
import ads.manager.AdManager
import analytics.EventValue
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.ads4.WelcomeBackAdManager
import app.config.ViewUtils
import tracking.AdDisplayState
import kotlin.jvm.internal.Ref
import overlay.OverlayTracker

/**
 * One callback object for several unrelated tasks; [kind] selects which one
 * [invoke] runs and how [first], [second] and [third] are read.
 */
@Suppress("UNCHECKED_CAST")
class AdCallbackDispatcher(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : () -> Any? {

    /**
     * Fixes kind 16, so the manager, activity and callback land in first, second and third in that
     * order.
     */
    constructor(adManager: AdManager, activity: AppCompatActivity, callback: () -> Unit) :
        this(adManager, activity, callback, 16)

    override fun invoke(): Any? {
        return when (kind) {
            9 -> {
                val removed = first as Ref.BooleanRef
                // The shared flag makes removal happen once; later calls holding the same flag do
                // nothing.
                if (!removed.element) {
                    removed.element = true
                    (second as ViewGroup).removeView(third as View)
                    OverlayTracker.onAdViewRemoved()
                }
                Unit
            }
            14 -> {
                val handled = first as Ref.BooleanRef
                // Same once-only guard: the not-shown event is logged and the follow-up callback
                // runs only on the first call that finds the flag false.
                if (!handled.element) {
                    handled.element = true
                    (second as AdPlacement).logEvent(EventValue.AD_NOT_SHOWN)
                    (third as () -> Any?).invoke()
                }
                Unit
            }
            15 -> {
                (first as Ref.BooleanRef).element = true
                (second as Ref.LongRef).element = SystemClock.elapsedRealtime()
                val placement = third as AdPlacement
                val name: String? = placement.name
                // The ad step is appended to the screen path only when a screen is current and the
                // placement has a name; activeAd is set either way, possibly to null.
                if (name != null && AdDisplayState.current != null) {
                    AdDisplayState.screenPath.add("ad")
                }
                AdDisplayState.activeAd = name
                placement.logEvent(EventValue.SHOWN)
                Unit
            }
            16 -> {
                val activity = second as AppCompatActivity
                val callback = third as () -> Unit
                (first as AdManager).showAdWithTimeout(activity, AdPlacement.QR_CREATE_TAB_V71, null, callback, callback)
                Unit
            }
            17 -> {
                (first as Ref.LongRef).element = SystemClock.elapsedRealtime()
                val placement = second as AdPlacement
                val name: String? = placement.name
                if (name != null && AdDisplayState.current != null) {
                    AdDisplayState.screenPath.add("ad")
                }
                AdDisplayState.activeAd = name
                placement.logEvent(EventValue.SHOWN)
                (third as (() -> Any?)?)?.invoke()
                Unit
            }
            18 -> {
                (first as (() -> Any?)?)?.invoke()
                val positionCheck = second as (() -> Boolean)?
                val layout = third as FrameLayout
                // A missing position check counts as passing and shows the layout; it is hidden
                // only when a check exists and returns false.
                if (positionCheck != null && !positionCheck()) {
                    ViewUtils.hide(layout)
                } else {
                    ViewUtils.show(layout)
                }
                Unit
            }
            19 -> {
                val layout = first as FrameLayout
                // A layout already detached from its window gets no ad and no theme colors.
                if (layout.isAttachedToWindow) {
                    val placement = third as AdPlacement
                    (second as AdManager).showAlternateAd(placement.name, layout)
                    applyThemeColors(layout, placement.adConfig())
                }
                Unit
            }
            // Kinds 0 to 8, 10 to 13 and the last one, which no app code selects, are in
            // AdCallbackDispatcherSdkBranches.kt.
            else -> Unit
        }
    }
}
