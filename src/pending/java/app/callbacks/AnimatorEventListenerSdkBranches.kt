/*
 * Reacts to animator events according to an integer kind, casting the target to the type that kind
 * expects and then resetting or finishing its state. One kind can appear under several events:
 * kind 3, for example, forwards cancel, end and start to the matching ViewAnimationListener
 * methods, and kind 5 notifies the drawable's callbacks both on start and on end.
 */
package app.callbacks

// Moved aside, lines unchanged, from app/callbacks/AnimatorEventListener.kt: its imports, the
// (listener, view) constructor and every kind but 1 (the splash timer, which SplashActivity
// selects). Nothing of the app selects them: they are copies of AndroidX, AppCompat and Material
// internals (bottom and side sheets, hide-on-scroll, action bar overlay, progress and icon
// animations) whose classes no file here holds.
import viewanim.ViewAnimationListener
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import ads.AdPlacement
import drawables.AnimatedIconDrawable
import effects.AnimationEndHandler
import progress.ColorCycleAnimator
import progress.DrawableCallback
import sheets.SlideController
import transitions.TransitionRunner

    /**
     * The view argument is not used; this constructor always selects kind 3.
     */
    constructor(listener: ViewAnimationListener, view: View) : this(listener, 3)

            3 -> (target as ViewAnimationListener).onCancel()
            9 -> {
                val owner = target as ActionBarOverlayLayout
                owner.w = null
                owner.j = false
            }

            0 -> {
                val owner = target as DropdownIconDelegate
                owner.refreshIconState()
                owner.fadeInAnimator.start()
            }

            2 -> {
                // The superclass end handling runs before the owner's onEnd function.
                super.onAnimationEnd(animation)
                (target as AnimationEndHandler).onEnd.invoke()
            }

            3 -> (target as ViewAnimationListener).onEnd()
            4 -> {
                val owner = target as TransitionRunner
                owner.finish()
                // The listener removes itself once the runner finishes, so a reused animator does
                // not call finish() again.
                animation.removeListener(this)
            }

            5 -> {
                val owner = target as AnimatedIconDrawable
                // The callbacks are copied into a new ArrayList before iterating, so a callback
                // that unregisters itself during onEnd does not disturb the loop.
                ArrayList(owner.callbacks).forEach { (it as DrawableCallback).onEnd(owner) }
            }

            6 -> (target as HideBottomViewOnScrollBehavior<*>).k = null
            7 -> (target as HideViewOnScrollBehavior<*>).k = null
            8 -> {
                val owner = target as BottomSheetBehavior<*>
                owner.I(BottomSheetBehavior.STATE_HIDDEN)
                val reference = owner.W
                if (reference != null && reference.get() != null) {
                    (owner.W.get() as View).requestLayout()
                }
            }

            9 -> {
                val owner = target as ActionBarOverlayLayout
                owner.w = null
                owner.j = false
            }

            10 -> {
                val owner = target as SlideController
                // The view's translation and the controller's offset are both reset to 0, so they
                // agree after the slide.
                owner.view.translationY = 0F
                owner.applyOffset(0F)
            }

            12 -> {
                val owner = target as SideSheetBehavior<*>
                owner.w(SideSheetBehavior.STATE_HIDDEN)
                val reference = owner.p
                if (reference != null && reference.get() != null) {
                    (owner.p.get() as View).requestLayout()
                }
            }

            11 -> {
                super.onAnimationRepeat(animation)
                val owner = target as ColorCycleAnimator
                // The index wraps: with 3 colors, index 2 becomes (2+1)%3 = 0. An empty color list
                // would make this a division by zero, throwing ArithmeticException.
                owner.colorIndex = (owner.colorIndex + 1) % owner.spec.indicatorColors.size
                // colorsDirty marks the new index as pending for whoever reads these colors next.
                owner.colorsDirty = true
            }

            3 -> (target as ViewAnimationListener).onStart()
            5 -> {
                val owner = target as AnimatedIconDrawable
                // Same copy-then-iterate as on end, so start callbacks may unregister themselves
                // safely.
                ArrayList(owner.callbacks).forEach { (it as DrawableCallback).onStart(owner) }
            }

