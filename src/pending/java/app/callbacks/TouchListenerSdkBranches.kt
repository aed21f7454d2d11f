package app.callbacks

// Moved aside from app/callbacks/TouchListener.kt, lines unchanged: its kind 0 (Material's
// exposed-dropdown end icon, an internal delegate) and kinds 4 and up (Google Mobile Ads, Unity Ads
// and Vungle SDK views), which no app code selects and no served package holds.

import ads_mobile_sdk.lv2
import ads_mobile_sdk.r00
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.vungle.ads.internal.r1_2

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/**
 * kind selects the handler; target must match the type that branch casts to.
 */
class TouchListenerSdkBranches(val target: Any, val kind: Int) {
    fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val owner = target as DropdownIconDelegate
                if (event.action == MotionEvent.ACTION_UP) {
                    // uptimeMillis does not count deep sleep, so the gap measures awake time since
                    // the popup was activated.
                    val elapsed = SystemClock.uptimeMillis() - owner.popupActivatedAt
                    // A tap more than 300 ms after the popup was last activated, or with a
                    // negative gap, clears the dirty flag before toggling.
                    if (!(elapsed in 0..300)) {
                        owner.popupDirty = false
                    }
                    owner.toggleDropdown()
                    owner.popupDirty = true
                    // The time is stamped after toggling, so the next tap within 300 ms keeps
                    // popupDirty set.
                    owner.popupActivatedAt = SystemClock.uptimeMillis()
                }
                // Returning false leaves the touch unconsumed, so the view's own handling still
                // runs.
                return false
            }

            // Kinds 4 to 6 and every other value pass the view and event to SDK handlers and
            // return their result unchanged.
            4 -> return r00.a(target as lv2, view, event)
            5 -> return AndroidWebViewContainer.a(target as AndroidWebViewContainer, view, event)
            6 -> return r1_2.a(target as r1_2, view, event)
            else -> return com.vungle.ads.internal.ui.view.k.a(target as com.vungle.ads.internal.ui.view.k, view, event)
        }
    }
}
