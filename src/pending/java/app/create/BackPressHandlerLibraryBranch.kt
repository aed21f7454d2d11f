package app.create

// Moved aside from app/create/BackPressHandler.kt, lines unchanged: the FragmentManager form
// (kind 7 and the else branch), AndroidX fragment's own back callback, which no app code creates
// and which reads FragmentManager's private members.

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager

/**
 * The primary constructor is private. Instances come only from the FragmentManager constructor,
 * which fixes kind to 7.
 */
class BackPressHandler private constructor(
    val kind: Int,
    val host: Any,
    enabled: Boolean,
) : OnBackPressedCallback(enabled) {

    /**
     * Kind 7 falls through to the else branch, which treats the host as a FragmentManager; this
     * callback starts disabled and is switched on elsewhere.
     */
    constructor(fragmentManager: FragmentManager) : this(
        kind = 7,
        host = fragmentManager,
        enabled = false,
    )

    /**
     * Only the FragmentManager form exists, so every kind reaches the else branch.
     */
    override fun handleOnBackPressed() {
        when (kind) {
            else -> {
                val f = host as FragmentManager
                // Pending transactions run first so the back stack checked below is current.
                f.execPendingActions(true)
                // If the manager's own callback is enabled, its back stack is popped; otherwise
                // the press goes on to the dispatcher.
                if (f.mOnBackPressedCallback.isEnabled) {
                    f.popBackStackImmediate()
                } else {
                    f.mOnBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }
}
