/*
 * Wraps several no-argument actions in one function reference; the selector picks the body, and
 * each body casts the bound receiver to the activity it acts on. Selector 0 resumes the splash
 * flow after the paywall closes, routing premium users to Home and others to consent with a fresh
 * splash clock. Selectors 2 and 3 leave the paywall host, with 3 first showing a message and then
 * finishing or going Home.
 */
package app.splash

import android.os.SystemClock
import ads.manager.AdUtils as PremiumStatus
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.SplashActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization.PaywallHostActivity
import analytics.EventValue
import app.config.ViewUtils as Logger
import app.core.showMessage
import kotlin.jvm.internal.FunctionReferenceImpl

/** Runs the no-argument function reference picked by [selector] on its bound receiver. */
class DeferredActionTask(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val selector: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function0<Any?> {

    override fun invoke(): Any? = when (selector) {
        0 -> {
            val activity = receiver as SplashActivity
            // The paywall can close after the splash has been torn down, so a destroyed or
            // finishing activity is left untouched.
            if (!activity.isDestroyed && !activity.isFinishing) {
                Logger.breadcrumb("Splash paywall within 2 sec closed")
                if (PremiumStatus.isPremium(activity)) {
                    Logger.log("Premium after the paywall - going straight to Home", "Splash")
                    activity.logSplashExit("purchased", EventValue.HOME)
                    activity.openHome()
                } else {
                    // The splash clock restarts when the paywall closes, so the splash-time budget
                    // counts from here.
                    activity.splashStartTime = SystemClock.elapsedRealtime()
                    // The timer is reset only after the new start time is stored, and consent is
                    // gathered afterwards, so the time budget covers the consent step too.
                    activity.resetSplashTimer()
                    activity.gatherConsent()
                }
            }
            Unit
        }
        2 -> { (receiver as PaywallHostActivity).leavePaywall(); Unit }
        3 -> {
            val activity = receiver as PaywallHostActivity
            val message = activity.getString(2131821285)
            showMessage(activity, message)
            // When returnToCaller is set the host just finishes and returns to the previous
            // screen; otherwise it navigates to Home.
            if (activity.returnToCaller) {
                activity.finish()
            } else {
                activity.goHome()
            }
            Unit
        }
        else -> Unit
    }
}
