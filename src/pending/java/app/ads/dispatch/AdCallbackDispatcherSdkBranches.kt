/*
 * Runs one of several unrelated tasks when invoked, chosen by kind, and reads the three stored
 * values as that task needs them. The tasks are opening and configuring a database connection,
 * showing an ad or recording the outcome of an ad load through its manager, delegated XML parsing
 * and guarded calls, and cleaning a certificate chain. The ad branches update manager flags, log,
 * post to a MutableLiveData when one is given, and notify the manager's event tracker. Each branch
 * returns its result, or Unit when it has none.
 */
package app.ads.dispatch

// Moved aside from app/ads/dispatch/AdCallbackDispatcher.kt, lines unchanged: kinds 0 to 8, 10 to 13
// and the last one, which no app code selects: Room's connection opening, another ad library
// version's managers over the Google Mobile Ads handles, and InMobi and OkHttp internals.
import ads.showAdWithTimeout
import ads.AdPlacement
import ads.manager.AdLifecycleObserver
import ads.manager.AdManager
import ads.manager.AdShowState
import ads.manager.AdUtils
import ads.manager.BannerAdEventCallback
import ads.manager.BannerAdManager
import ads.manager.InterstitialAdManager
import ads.manager.NativeAdEventCallback
import ads.manager.NativeAdManager
import ads.manager.OpenAdManager
import ads.manager.RewardedAdManager
import aderror.AdLoadError
import android.app.Activity
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import appopen.OpenAdHandle
import banner.BannerAdHandle
import callbacks.AdFlowCallback
import com.inmobi.media.AdUnitContext
import com.inmobi.media.RenderListener
import com.inmobi.media.SafeInvoker
import com.inmobi.media.XmlNodeParser
import helpers.SharedUtils
import interstitial.InterstitialAdHandle
import logging.LogUtils
import nativead.NativeAdHandle
import network.CertificatePins
import network.RouteAddress
import network.TlsHandshake
import org.xmlpull.v1.XmlPullParser
import overlay.OverlayTracker
import rewarded.RewardedAdHandle
import sqlite.DbDriver
import sqlutil.SqlUtils
import support.AdEventRelay
import support.DriverHolder
import tracking.AdEvent
import tracking.SessionTracker
import ui.ActivityUtils
import views.ViewExtensions
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Ref

/**
 * One callback object for several unrelated tasks; [kind] selects which one
 * [invoke] runs and how [first], [second] and [third] are read.
 */
@Suppress("UNCHECKED_CAST")
class AdCallbackDispatcher(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : () -> Any? {

    /**
     * Stores the manager, activity and callback as first, second and third, with kind 16.
     */
    constructor(adManager: AdManager, activity: AppCompatActivity, callback: AdFlowCallback) :
        this(adManager, activity, callback, 16)

    override fun invoke(): Any? {
        return when (kind) {
            // Opens a connection through the driver with the given name. While the manager is not
            // yet configured, this open configures the database; once it is configured, each open
            // only tunes the new connection and reports it opened.
            0 -> {
                val manager = first as ConnectionManager
                // A configuration step that re-enters this branch finds the flag set and throws,
                // instead of recursing.
                if (manager.isInitializing) {
                    throw IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?")
                }
                val connection = ((second as DriverHolder).driver as DbDriver).open(third as String)
                if (!manager.isConfigured) {
                    try {
                        manager.isInitializing = true
                        ConnectionManager.configureDatabase(manager, connection)
                    } finally {
                        // The finally block clears the flag even when configuration throws, so a
                        // later open can try again.
                        manager.isInitializing = false
                    }
                } else {
                    // WAL gets synchronous NORMAL and any other journal mode gets FULL. Within
                    // this branch, only this configured path calls openCallback.onOpen.
                    if (manager.configuration.journalMode == JournalMode.WRITE_AHEAD_LOGGING) {
                        SqlUtils.execSQL(connection, "PRAGMA synchronous = NORMAL")
                    } else {
                        SqlUtils.execSQL(connection, "PRAGMA synchronous = FULL")
                    }
                    ConnectionManager.configureConnection(connection)
                    manager.openCallback.onOpen(connection)
                }
                connection
            }
            // Runs the given block first, then hides the overlay and stops observing the
            // lifecycle, in that order.
            1 -> {
                (first as () -> Any?).invoke()
                val activity: ComponentActivity = second as AppCompatActivity
                ActivityUtils.setOverlayVisible(activity, false)
                activity.lifecycle.removeObserver(third as AdLifecycleObserver)
                Unit
            }
            // Shows the held app-open ad if there is one. With none, it clears isLoadingAd, marks
            // the show denied, logs, and posts Unit to the LiveData when third is non-null.
            2 -> {
                val manager = first as OpenAdManager
                val ad: OpenAdHandle? = manager.ad
                if (ad != null) {
                    ad.show(second as Activity)
                } else {
                    manager.isLoadingAd = false
                    manager.isShowDenied = true
                    LogUtils.logParts(manager.tag(), "_", manager.adConfig.adType, " Ad show denied: Ad is null")
                    (third as MutableLiveData<Any?>?)?.value = Unit
                }
                Unit
            }
            // Records an interstitial as loaded: it clears isLoading, sets isLoaded, wraps the
            // ad's events in an AdEventRelay of kind 18 tied to the placement id, then posts
            // manager.loadedAd to loadResult if that exists.
            3 -> {
                val manager = first as InterstitialAdManager
                manager.isLoading = false
                manager.isLoaded = true
                val placementId = third as String
                val ad = second as InterstitialAdHandle
                ad.setAdEventCallback(AdEventRelay(ad, placementId, manager, 18))
                manager.loadResult?.value = manager.loadedAd
                AdUtils.logDebug(manager.tag() + " Ad loaded")
                // The event name is the manager's tag followed by "_loaded".
                AdUtils.logEvent(manager.application, manager.tag() + "_loaded")
                manager.eventTracker().trackAdLoaded()
                manager.adConfig
                Log.i("AdEventsManager", "TAG triggerAdLoad: null")
                Unit
            }
            // activeConfigManager is set before either path runs. Without an ad, this branch
            // resets the load state and posts AD_NOT_READY.
            4 -> {
                val manager = first as RewardedAdManager
                manager.activeConfigManager = manager.adConfigManager
                val ad: RewardedAdHandle? = manager.ad
                if (ad != null) {
                    ad.show(second as AppCompatActivity)
                } else {
                    manager.resetLoadState()
                    manager.adConfig.adType
                    (third as MutableLiveData<Any?>?)?.value = AdShowState.AD_NOT_READY
                }
                Unit
            }
            5 -> {
                val manager = first as NativeAdManager
                // Event names join adName and adType: adName "home" with adType "native" logs
                // "home_native_loaded".
                AdUtils.logEvent(manager.application, manager.adConfig.adName + "_" + manager.adConfig.adType + "_loaded")
                LogUtils.logParts(manager.adConfig.adName, "_", manager.adConfig.adType, " Ad loaded")
                // A null ad is accepted: it clears manager.ad, attaches no callback and posts
                // null.
                val ad = second as NativeAdHandle?
                manager.ad = ad
                ad?.setAdEventCallback(NativeAdEventCallback(ad, manager))
                manager.isLoading = false
                (third as MutableLiveData<Any?>?)?.value = ad
                manager.eventTracker().trackAdLoaded()
                manager.adConfig
                Log.i("AdEventsManager", "TAG triggerAdLoad: null")
                Unit
            }
            // On failure, the ad is dropped and the pending timeout job is cancelled through
            // SharedUtils and cleared. The LiveData receives the error's text, not the error
            // object.
            6 -> {
                val manager = first as NativeAdManager
                val adName = manager.adConfig.adName
                val adType = manager.adConfig.adType
                val error = second as AdLoadError
                AdUtils.logDebug(adName + "_" + adType + "_" + error.errorText())
                val eventName = manager.adConfig.adName + "_" + manager.adConfig.adType + "_failed"
                AdUtils.logEvent(manager.application, eventName)
                manager.ad = null
                SharedUtils.cancelJob(manager.timeoutJob)
                manager.timeoutJob = null
                manager.isLoading = false
                (third as MutableLiveData<Any?>?)?.value = error.errorText()
                manager.eventTracker().trackAdLoadFailed()
                manager.adConfig
                Log.i("AdEventsManager", "TAG triggerAdFailed: null")
                Unit
            }
            // Same as kind 5 but for banners, except that the LiveData is set before isLoading is
            // cleared. An observer that setValue calls at once therefore still sees isLoading
            // true.
            7 -> {
                val manager = first as BannerAdManager
                AdUtils.logEvent(manager.application, manager.adConfig.adName + "_" + manager.adConfig.adType + "_loaded")
                LogUtils.logParts(manager.adConfig.adName, "_", manager.adConfig.adType, " Ad loaded")
                val ad = second as BannerAdHandle?
                manager.ad = ad
                ad?.setAdEventCallback(BannerAdEventCallback(ad, manager))
                (third as MutableLiveData<Any?>?)?.value = ad
                manager.isLoading = false
                manager.eventTracker().trackAdLoaded()
                manager.adConfig
                Log.i("AdEventsManager", "TAG triggerAdLoad: null")
                Unit
            }
            // Same as kind 6 but for banners, except that the error text is posted before the
            // timeout job and isLoading are cleared.
            8 -> {
                val manager = first as BannerAdManager
                val adName = manager.adConfig.adName
                val adType = manager.adConfig.adType
                val error = second as AdLoadError
                AdUtils.logDebug(adName + "_" + adType + "_" + error.errorText())
                val eventName = manager.adConfig.adName + "_" + manager.adConfig.adType + "_failed"
                AdUtils.logEvent(manager.application, eventName)
                manager.ad = null
                (third as MutableLiveData<Any?>?)?.value = error.errorText()
                SharedUtils.cancelJob(manager.timeoutJob)
                manager.timeoutJob = null
                manager.isLoading = false
                manager.eventTracker().trackAdLoadFailed()
                manager.adConfig
                Log.i("AdEventsManager", "TAG triggerAdFailed: null")
                Unit
            }
            // Kinds 10 to 12 only cast and delegate, and their results are returned unchanged.
            10 -> XmlNodeParser.readWithDepth(first as XmlPullParser, second as XmlNodeParser, third as Ref.IntRef)
            11 -> XmlNodeParser.readIntoList(first as XmlPullParser, second as XmlNodeParser, third as ArrayList<Any?>)
            12 -> SafeInvoker.runGuarded(first as () -> Any?, second as AdUnitContext, third as RenderListener)
            // If the pins have a chain cleaner and it returns a chain for the host, that chain
            // replaces the given one; a null result keeps the original. Each certificate is then
            // cast, so a certificate that is not X.509 throws ClassCastException.
            13 -> {
                val cleaner = (first as CertificatePins).chainCleaner
                var chain = second as List<Certificate>
                if (cleaner != null) {
                    val cleaned = cleaner.cleanChain(chain, third as String)
                    if (cleaned != null) {
                        chain = cleaned
                    }
                }
                chain.map { it as X509Certificate }
            }
            else -> {
                // Any kind not matched above, 9 included, lands here. It needs a chain cleaner,
                // because !! throws NullPointerException without one. It cleans the handshake's
                // peer certificates for the route's host and returns the cleaner's result as is.
                val cleaner = (first as CertificatePins).chainCleaner!!
                cleaner.cleanChain((second as TlsHandshake).peerCertificates(), (third as RouteAddress).url.host)
            }
        }
    }
}
