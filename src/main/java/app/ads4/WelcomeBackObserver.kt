/*
 * Decides, each time l runs, whether to show the welcome-back experience, by passing through a
 * chain of early-return guards. The guards cover stored preferences, ad and premium status, shared
 * flags and the type of the current activity. When the remote experiment flag is static-sourced or
 * true, it launches WelcomeBackActivity instead of showing an ad. Otherwise it needs a live
 * AppCompatActivity and a cached ad. A cached ad older than four hours is discarded and reloaded.
 * A fresh one gets a dim overlay, and a DispatchTask is posted 200 ms later. All shared state
 * lives in WelcomeBackAdManager.
 */
package app.ads4

import app.analytics.Analytics
import ads.isAdAvailable
import ads.manager.AdManager
import ads.manager.AdUtils
import ads.manager.keyFor
import app.ads.dispatch.AdCallbackDispatcher
import app.ads4.WelcomeBackAdManager.currentActivityRef
import app.ads4.WelcomeBackAdManager.isAdAllowed
import app.ads4.WelcomeBackAdManager.isAdShowing
import app.ads4.WelcomeBackAdManager.lastShownTime
import app.ads4.WelcomeBackAdManager.mainHandler
import app.ads4.WelcomeBackAdManager.placement
import app.ads4.WelcomeBackAdManager.preloadAd
import app.events.DispatchTask
import app.home.HomeNavigation as PlayStoreSignals
import android.content.Intent
import android.graphics.Color
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.e_2 as DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.SplashActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.localization.LanguageActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization.PaywallHostActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.welcomeback.WelcomeBackActivity
import kotlin.jvm.internal.Ref

class WelcomeBackObserver : DefaultLifecycleObserver {

    override fun l(owner: LifecycleOwner) {
        val app = WelcomeBackAdManager.application ?: return

        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // While showOpenAd is unset or false, this call only invokes Analytics.initAds and shows
        // nothing.
        if (!prefs.getBoolean("showOpenAd", false)) {
            Analytics.initAds(app, enable = true)
            return
        }

        if (!AdUtils.isAdEnabled(app) || AdUtils.isPremiumUser(app)) return

        if (prefs.getBoolean("isInterAdShow", false)) return
        // Blocks re-entry while a welcome-back screen or ad is already in progress.
        if (isAdShowing) return
        if (PlayStoreSignals.resumeHandled) return

        if (!isAdAllowed) return
        if (!placement.config.isAdShow) return

        // A cleared or null reference passes this type check. The experiment branch does not need
        // an activity, but the ad path returns at the AppCompatActivity cast below.
        val liveActivity = currentActivityRef?.get()
        if (liveActivity is SplashActivity ||
            liveActivity is LanguageActivity ||
            liveActivity is PaywallHostActivity) return

        val newExperimentParam = FirebaseRemoteConfig.getInstance().getValue(
            "Welcome_Back_New_Experiment_V79")
        if (newExperimentParam.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC
            || newExperimentParam.asBoolean()) {
            // Set before startActivity so that a repeated call stops at the isAdShowing guard. It
            // is reset only if launching throws.
            isAdShowing = true
            try {
                val intent = Intent(app, WelcomeBackActivity::class.java).apply {
                    // NEW_TASK is required because the launch uses the application context, not an
                    // activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_NO_ANIMATION
                }
                app.startActivity(intent)
            } catch (e: Exception) {
                isAdShowing = false
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            return
        }
        val activity = liveActivity as? AppCompatActivity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        val adManager = AdManager.instance
        // When nothing is cached, this pass only starts a load, so the ad can show on a later
        // call.
        if (!adManager.isAdAvailable(placement)) {
            preloadAd()
            return
        }

        val now = SystemClock.elapsedRealtime()
        // After four hours the cached ad is released and a fresh one is loaded
        if (now - lastShownTime > 14_400_000L) {
            val config = AdManager.getOrCreateManager("WELCOME_BACK_APP_OPEN_AD_V78")
            if (config != null) {
                // Prefers the manager held by the live cached ad of that type and falls back to
                // the looked-up config. The second when then removes or releases the ad according
                // to the resolved ad type.
                when (config.adConfig.adType) {
                    "n_002"       -> adManager.nativeAds[config.keyFor()]?.mAdConfigManager ?: config
                    "b_001"       -> adManager.bannerAds[config.keyFor()]?.mAdConfigManager ?: config
                    "ao_004"      -> adManager.appOpenAds[config.keyFor()]?.adConfigManager ?: config
                    "inter_003"   -> adManager.interstitialAds[config.keyFor()]?.adConfigManager ?: config
                    "rv_005"      -> adManager.rewardedAds[config.keyFor()]?.adConfigManager ?: config
                    "r_inter_006" -> adManager.rewardedInterstitialAds[config.keyFor()]?.adConfigManager ?: config
                    "b_clp_007"   -> config
                    else -> config
                }.let { adConfigManagerRef ->
                    when (adConfigManagerRef.adConfig.adType) {
                        "b_001" -> {
                            adManager.bannerAds.remove(adConfigManagerRef.keyFor())?.reset()
                        }
                        "n_002" -> adManager.nativeAds.remove(adConfigManagerRef.keyFor())?.resetPreservingViewHolder()
                        "inter_003" -> adManager.removeAd(adConfigManagerRef)
                        "rv_005" -> adManager.removeAd(adConfigManagerRef)
                        "r_inter_006" -> adManager.removeAd(adConfigManagerRef)
                        "ao_004" -> adManager.removeAd(adConfigManagerRef)
                        "b_clp_007" -> adManager.releaseLayoutAd(adConfigManagerRef)
                        else -> {}
                    }
                }
            }
            // This pass ends after the cache is cleared and a reload is requested; nothing is
            // shown.
            preloadAd()
            return
        }

        // A mutable flag shared with the dispatcher that records whether the ad was actually
        // shown.
        val adShown = Ref.BooleanRef()
        val contentView = activity.window.decorView as ViewGroup
        val dimView = View(activity).apply {
            // Alpha 179 of 255 gives roughly 70% opaque black.
            setBackgroundColor(Color.argb(179, 0, 0, 0))
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val safetyNet = AdCallbackDispatcher(adShown, contentView, dimView, 9)
        // Runs on the main looper after 200 ms, so the activity may already be finishing when the
        // task executes.
        mainHandler.postDelayed(DispatchTask(2, activity, safetyNet, contentView, dimView), 200)
    }
}
