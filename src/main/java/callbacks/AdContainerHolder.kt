package callbacks

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.SplashActivity

/** Kind 1: the splash's wait for its banner is over; the flow moves on if it is still waiting. */
class AdContainerHolder(private val activity: SplashActivity, private val kind: Int) : Runnable {
    override fun run() {
        // A late timeout, after the banner has arrived or the activity has gone, must do nothing,
        // so the flow does not advance a second time.
        if (activity.waitingForBanner && !activity.isDestroyed && !activity.isFinishing) {
            activity.advance("banner_timeout")
        }
    }
}
