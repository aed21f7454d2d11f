/*
 * Handles two splash-screen callbacks, with the step number from the constructor choosing the
 * result behaviour. Window insets pad the top ad container by the top system-bar inset and the
 * bottom ad container by the bottom inset. An activity result either only flags a pending callback
 * on the activity (step 1) or, for any other step, is treated as the answer to a mandatory update
 * prompt.
 */
package app.splash

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.SplashActivity
import app.config.ViewUtils
import tracking.AdDisplayState
import analytics.EventValue

class SplashCallbackHandler(val activity: SplashActivity, val step: Int) : OnApplyWindowInsetsListener,
    ActivityResultCallback<ActivityResult> {
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Only system bars are read, so cutout or keyboard insets don't affect either container.
        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars()
        )
        val splash = activity
        (splash.binding().nativeAdSplashTop as FrameLayout).setPadding(
            (splash.binding().nativeAdSplashTop as FrameLayout).paddingLeft,
            insets.top,
            (splash.binding().nativeAdSplashTop as FrameLayout).paddingRight,
            (splash.binding().nativeAdSplashTop as FrameLayout).paddingBottom
        )
        (splash.binding().nativeAdSplash as FrameLayout).setPadding(
            (splash.binding().nativeAdSplash as FrameLayout).paddingLeft,
            (splash.binding().nativeAdSplash as FrameLayout).paddingTop,
            (splash.binding().nativeAdSplash as FrameLayout).paddingRight,
            insets.bottom
        )
        // The insets are returned rather than consumed.
        return windowInsets
    }

    override fun onActivityResult(result: ActivityResult) {
        val splash = activity
        when (step) {
            // With step 1 the result code is ignored entirely.
            1 -> splash.hasPendingCallback = true
            else -> {
                // Only RESULT_OK counts as accepted; cancel or any other code is reported as
                // CANCEL.
                val accepted = result.resultCode == Activity.RESULT_OK
                ViewUtils.logInfo("Splash mandatory update result accepted=$accepted")
                AdDisplayState.report(
                    EventValue.SPLASH,
                    EventValue.APP_UPDATE,
                    if (accepted) EventValue.ACCEPTED else EventValue.CANCEL
                )
                // Declining the mandatory update closes every activity in the task instead of
                // letting the splash continue.
                if (accepted) splash.continueAfterUpdateCheck() else splash.finishAffinity()
            }
        }
    }
}
