package backpress

import android.window.OnBackInvokedCallback

/** Back on the ads SDK's ad screen: kind 1 consumes it, so back does not leave the ad. */
class BackInvokedAction(val kind: Int) : OnBackInvokedCallback {
    /**
     * The body is empty for every kind. While the callback is registered, back goes to it alone
     * and nothing else runs.
     */
    override fun onBackInvoked() {}
}
