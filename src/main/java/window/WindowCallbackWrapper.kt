package window

import android.view.KeyEvent
import android.view.Window

/**
 * The ad screen's window callback: every event reaches [original] except the back key, which is
 * consumed (as BackInvokedAction does from API 33).
 */
class WindowCallbackWrapper(val original: Window.Callback) : Window.Callback by original {
    /**
     * Returning true for the back key covers both its down and up events, so original never sees
     * them. Every other key goes to original.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean =
        event.keyCode == KeyEvent.KEYCODE_BACK || original.dispatchKeyEvent(event)
}
