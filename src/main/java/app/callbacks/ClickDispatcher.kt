package app.callbacks

import android.view.View

/**
 * Click listener of views that only take a click so that it does not reach what lies beneath:
 * the Create tab's root ([kind] 3) and the Settings ad container (kind 6). [host] is the fragment
 * that set it.
 */
class ClickDispatcher(val host: Any, val kind: Int) : View.OnClickListener {
    /**
     * Does nothing. Setting the listener makes the view clickable, so taps stop here instead of
     * reaching views beneath.
     */
    override fun onClick(view: View) {
    }
}
