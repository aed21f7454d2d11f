package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app

import ads.manager.AdConfigLoader
import ads.manager.AdManager
import ads.manager.MobileAdsInitCoroutine
import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads4.AdActivityWatcher
import app.ads4.WelcomeBackAdManager
import app.ads4.WelcomeBackObserver
import app.adsinit.AdResult
import app.analytics.Analytics
import app.config.AdConfig2
import app.dispatch.ModelDao
import app.startup.InitCallback
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.QRDatabase
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.buildDatabase
import iap.IapBilling
import kotlin.Unit

/**
 * The application named in the manifest: it opens analytics and billing, holds the one database,
 * and starts the ad SDK once the splash or Home asks for it (after consent).
 */
class AppDelegate : Application() {

    /** Set once the ad SDK's initialisation has reported back; the splash then stops waiting. */
    @Volatile
    var initialized: Boolean = false

    /** The app's one database, built on first use. */
    private val database: QRDatabase by lazy { buildDatabase(this) }

    override fun onCreate() {
        super.onCreate()
        Analytics.appContext = this
        IapBilling.start(this)
        AdManager.application = this
        // The welcome-back ad follows the foreground activity and the process coming back to the
        // front; mode 1 wraps the ads SDK's own ad activity.
        WelcomeBackAdManager.application = this
        registerActivityLifecycleCallbacks(AdActivityWatcher(0))
        registerActivityLifecycleCallbacks(AdActivityWatcher(1))
        ProcessLifecycleOwner.get().lifecycle.addObserver(WelcomeBackObserver())
        // The bundled config is registered before the remote config is fetched, so the ads have it
        // as a fallback from the start.
        loadJsonConfig()
        // The remote config is fetched once per process; the splash waits for it (AdConfig2.pendingCallbacks).
        AdConfig2.initFirebase(null)
    }

    /** Registers the bundled ad configuration as the remote config's default (and fallback) for the ads. */
    fun loadJsonConfig() {
        // use closes the raw resource stream even when reading throws.
        AdConfigLoader.defaultConfigJson = resources.openRawResource(R.raw.ads_config).bufferedReader().use { it.readText() }
    }

    /** The app's configuration: the database that [dependencies] hands its DAO from. */
    fun getConfig(): QRDatabase = database

    /** The DAO of scans and creations that the view models use. */
    fun dependencies(): ModelDao = database.getDao()

    /**
     * Starts the ad SDK off the main thread; [showOpenAd] is stored as the app-open ad flag. Asked
     * for once per process, after consent.
     */
    fun initAds(showOpenAd: Boolean) {
        Analytics.adsInitRequested = true
        Analytics.initAds(this, showOpenAd)
        // Called from the init thread; initialized is volatile so the main thread sees the write.
        val onReady = InitCallback { initialized = true }
        val init = MobileAdsInitCoroutine(this, AdResult(), onReady, null)
        // A separate thread keeps SDK start-up off the main thread. invokeSuspend is called
        // directly here, outside any coroutine scope.
        Thread({ init.invokeSuspend(Unit) }, "MobileAdsInit").start()
    }

    companion object {
        /**
         * Static entry point for Java callers; same as app.initAds.
         */
        @JvmStatic
        fun initializeAds(app: AppDelegate, showOpenAd: Boolean) = app.initAds(showOpenAd)
    }
}
