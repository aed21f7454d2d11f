/*
 * Holds the state shared by the welcome-back app-open ad flow and preloads that ad.
 * WelcomeBackObserver imports these fields and reads and writes them directly. preloadAd requests
 * a load only when all three hold: the application is set, the experiment flag is off, and no ad
 * is already cached.
 */
package app.ads4

import ads.AdPlacement
import ads.isAdAvailable
import ads.loadAdSimple
import ads.manager.AdManager
import app.splash.SplashCallback
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.lang.ref.WeakReference

object WelcomeBackAdManager {

    val placement = AdPlacement.WELCOME_BACK_APP_OPEN_AD_V78
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds a SystemClock.elapsedRealtime value that the observer compares against. At its initial
     * 0, the four-hour staleness check passes once the device has been up longer than four hours.
     */
    @Volatile
    var lastShownTime: Long = 0

    var currentActivityRef: WeakReference<Activity>? = null

    var application: AppDelegate? = null
    var isAdAllowed: Boolean = false
    var isAdShowing: Boolean = false
    var isWarmedUp: Boolean = false

    fun preloadAd() {
        if (application == null) return

        val newExperimentParam = FirebaseRemoteConfig.getInstance().getValue(
            "Welcome_Back_New_Experiment_V79")
        // A static-sourced value or true sends the observer down the WelcomeBackActivity path, so
        // no ad is preloaded.
        if (newExperimentParam.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC
            || newExperimentParam.asBoolean()) {
            return
        }
        val adManager = AdManager.instance
        // Skips a duplicate load when a cached ad already exists for this placement.
        if (adManager.isAdAvailable(placement)) return

        Log.d("WelcomeBackAdManager", "preloading WELCOME_BACK_APP_OPEN_AD_V78")

        // Ties the load to the process lifecycle owner rather than to any activity.
        adManager.loadAdSimple(
            ProcessLifecycleOwner.get(),
            placement,
            SplashCallback(16),
            null,
            null
        )
    }
}
