/*
 * Keeps lifecycle state for the welcome-back ad or adjusts the ads SDK's AdActivity, depending on
 * mode. In mode 0, onActivityStarted stores each ordinary started activity in WelcomeBackAdManager
 * as a weak reference. When HomeActivity starts, it also enables and preloads the ad.
 * onActivityDestroyed clears that reference and the ad-showing flag. In any other mode,
 * onActivityCreated finds AdActivity, wraps its window callback, and on newer Android registers a
 * back action. The remaining callbacks do nothing in either mode.
 */
package app.ads4

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import backpress.BackInvokedAction
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.welcomeback.WelcomeBackActivity
import compat.BackInvokedCompat
import java.lang.ref.WeakReference
import window.WindowCallbackWrapper

/**
 * Mode 0 tracks the foreground activity for the welcome-back ad;
 * any other mode wraps the window callback of the ads SDK's AdActivity.
 */
class AdActivityWatcher(val mode: Int) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        when (mode) {
            0 -> {}
            else -> {
                // The activity is matched by its fully qualified class name rather than by type,
                // and any other activity is left as it is.
                if (activity.javaClass.name == "com.google.android.libraries.ads.mobile.sdk.common.AdActivity") {
                    val original = activity.window.callback
                    // The existing callback is passed into WindowCallbackWrapper rather than
                    // dropped.
                    activity.window.callback = WindowCallbackWrapper(original)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // onBackInvokedDispatcher exists only from API 33 (TIRAMISU), which is why
                        // this call has a version guard.
                        BackInvokedCompat.register(activity.onBackInvokedDispatcher, BackInvokedAction(1))
                    }
                }
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        when (mode) {
            0 -> {
                if (activity is WelcomeBackActivity) {
                    WelcomeBackAdManager.isAdShowing = false
                }
                val ref = WelcomeBackAdManager.currentActivityRef
                // This is an identity check, so the reference is cleared only if it still points
                // at this activity. For example, if A starts, then B starts, and then A is
                // destroyed, the reference to B is kept.
                if (ref?.get() === activity) {
                    WelcomeBackAdManager.currentActivityRef = null
                }
            }

            else -> {}
        }
    }

    override fun onActivityPaused(activity: Activity) {
        when (mode) {
            0 -> {}
            else -> {}
        }
    }

    override fun onActivityResumed(activity: Activity) {
        when (mode) {
            0 -> {}
            else -> {}
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        when (mode) {
            0 -> {}
            else -> {}
        }
    }

    override fun onActivityStarted(activity: Activity) {
        when (mode) {
            0 -> {
                // The welcome-back screen and the SDK's ad screen never become currentActivityRef.
                if (activity is WelcomeBackActivity) return
                if (activity.javaClass.name == "com.google.android.libraries.ads.mobile.sdk.common.AdActivity") return
                WelcomeBackAdManager.placement
                WelcomeBackAdManager.currentActivityRef = WeakReference(activity)
                if (activity is HomeActivity) {
                    WelcomeBackAdManager.isAdAllowed = true
                    WelcomeBackAdManager.preloadAd()
                }
            }

            else -> {}
        }
    }

    override fun onActivityStopped(activity: Activity) {
        when (mode) {
            0 -> {}
            else -> {}
        }
    }
}
