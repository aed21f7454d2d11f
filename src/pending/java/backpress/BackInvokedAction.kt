package backpress

import android.window.OnBackInvokedCallback

/**
 * Back callback for the ads SDK's ad screen; kind 1 (the only one created) takes the back gesture
 * and does nothing with it, so back does not close a showing ad.
 */
class BackInvokedAction(val kind: Int) : OnBackInvokedCallback {
    override fun onBackInvoked() {}
}
