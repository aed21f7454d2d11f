package app.ads.dispatch

import ads.AdPlacement
import ads.applyThemeColors
import ads.manager.AdManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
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

    override fun invoke(): Any? {
        return when (kind) {
            9 -> {
                val removed = first as Ref.BooleanRef
                // The shared flag makes removal happen at most once even if this runs from several
                // paths.
                if (!removed.element) {
                    removed.element = true
                    (second as ViewGroup).removeView(third as View)
                    OverlayTracker.onAdViewRemoved()
                }
                Unit
            }
            19 -> {
                val layout = first as FrameLayout
                // Loading into a detached layout is skipped so no ad is requested for a view that
                // is gone.
                if (layout.isAttachedToWindow) {
                    val placement = third as AdPlacement
                    (second as AdManager).showAlternateAd(placement.name, layout)
                    applyThemeColors(layout, placement.adConfig())
                }
                Unit
            }
            else -> {
                // Kinds 0-8, 10-18 and the last one stand in AdCallbackDispatcherSdkBranches.kt.
                Unit
            }
        }
    }
}
