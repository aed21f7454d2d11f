/*
 * Links the manager to lifecycle callbacks from an observed owner. Of the six overrides only l and
 * h act; the rest are empty. l may schedule a delayed AdRunnable and reports an app open, while h
 * asks the manager to reload when it is in pause mode.
 */
package ads.manager

import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import androidx.lifecycle.e_2 as DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.Analytics
import ads.manager.AdRunnable as ProductDisplayUpdater

class AppOpenLifecycleObserver(
    private val manager: AppOpenAdManager
) : DefaultLifecycleObserver {

    override fun d(owner: LifecycleOwner) {}

    override fun k(owner: LifecycleOwner) {}

    override fun l(owner: LifecycleOwner) {
        // Stops before logging or analytics for ads that are not app level, or when remote config
        // uses app_resume loading control.
        if (!manager.isAppLevelAd || manager.adConfig.remoteRequestLoadControl == "app_resume") return

        AdUtils.log("ON_START")
        val appContext = manager.appContext
        val sp = PreferenceManager.getDefaultSharedPreferences(appContext)
        // The flag defaults to false, so with no stored value nothing is scheduled.
        val showOpenAd = sp.getBoolean("showOpenAd", false)
        if (!showOpenAd) {
            AdUtils.log("else")
        } else {
            Handler(Looper.getMainLooper()).postDelayed(ProductDisplayUpdater(manager, 1), 200L)
        }
        // Runs whether the flag is set or not, once the guard passes.
        Analytics.trackAppOpen(manager.appContext, true)
    }

    override fun a(owner: LifecycleOwner) {}

    override fun h(owner: LifecycleOwner) {
        if (manager.isAppPauseMode()) {
            manager.loadOnResume()
        }
    }

    override fun e(owner: LifecycleOwner) {}
}
