/*
 * Ad gating, placeholder and loading helpers shared by the ad loaders. Whether an ad may be shown
 * comes from preference flags for the ad-free and suppressed states, the network state and the
 * config's show flag. Loaders that ask before the SDK is ready are parked in pendingAdLoaders by
 * config key. AdInitCoroutine.start sets isSdkReady and then calls notifyPendingAdLoaders, which
 * releases them one by one. Before an ad, showLoadingDialog shows a non-cancellable dialog and
 * runs the load block when a timed animator ends, while LoadingDialogObserver pauses, resumes and
 * tears it down with the activity lifecycle. AdUtils exposes all of this as static methods under
 * several names.
 */
package ads.manager

import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.annotation.RequiresPermission
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.H_2
import androidx.lifecycle.MutableLiveData
import app.analytics.Analytics
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView
import com.google.firebase.analytics.FirebaseAnalytics
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.DynamicAdConfigManager
import com.shared.utils.TinyDB
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import ads.manager.adConfigKey
import helpers.AnimationProgressListener
import helpers.ImpressionRecord
import helpers.LoadingAnimationHolder
import helpers.forEachView
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * Keyed by the config manager's adConfigKey, so a second wait for the same key replaces the first.
 * notifyPendingAdLoaders sets values to Unit once the SDK is ready and then clears the map.
 */
val pendingAdLoaders = ConcurrentHashMap<Any, MutableLiveData<Any?>>()

/**
 * True when any single check blocks the ad: the ad-free flag, the suppression flag, no validated
 * network, or isAdShow being off. The checks stop at the first true, so the network is queried
 * only when neither preference flag is set.
 */
fun Application.shouldSkipAd(adConfig: AdConfig): Boolean =
    isAdFreeEnabled() || isAdsSuppressed() || !isNetworkAvailable() || !adConfig.isAdShow

/**
 * Returns the value of Log.e, so the AdUtils log aliases can use it as an expression body.
 */
fun String.logError(): Int = Log.e("AdLogs-->", this)

/**
 * Both branches deliver Unit through the LiveData, so the caller observes onAdLoadFunBlock to
 * start its load. Setting the value must happen on the main thread, as MutableLiveData.setValue
 * requires.
 */
fun whenAdReady(adConfigManager: DynamicAdConfigManager, onAdLoadFunBlock: MutableLiveData<Any?>) {
    // Once the SDK is ready, the callback fires at once. Before that it waits for
    // notifyPendingAdLoaders.
    if(AdConfigProvider.isSdkReady) {
        onAdLoadFunBlock.value = Unit
    } else {
        // A pending entry for the same key is overwritten, so only the latest LiveData for that
        // config gets notified.
        pendingAdLoaders[adConfigManager.adConfigKey()] = onAdLoadFunBlock
    }
}

/**
 * Keys are built from key with _count_24h and _time_24h suffixes; a null key gives the literal
 * prefix "null". Each value goes through its own apply(), so the two writes are committed
 * separately.
 */
fun saveAdFrequency(appContext: Application, key: String?, count: Int, time: Long) {
    val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
    prefs.edit().putInt("${key}_count_24h", count).apply()
    prefs.edit().putLong("${key}_time_24h", time).apply()
}

/**
 * Reads the pair written by saveAdFrequency; a key that was never saved gives count 0 and time 0L.
 */
fun Application.getAdFrequency(key: String): ImpressionRecord {
    val prefs = PreferenceManager.getDefaultSharedPreferences(this)
    val count = prefs.getInt("${key}_count_24h", 0)
    val time = prefs.getLong("${key}_time_24h", 0L)
    return ImpressionRecord(count, time)
}

fun Context.debugLog(msg: String) {
}

/**
 * An Int is looked up as a string resource id, a String is returned unchanged, and any other type
 * gives an empty string.
 */
fun Context.resolveAdId(adId: Any): String = when (adId) {
    is Int -> getString(adId)
    is String -> adId
    else -> ""
}

// Context forced to the non-night UI mode for inflating placeholders
val Application.getLightThemeContext: Context
    get(): Context {
        // When AdConfigProvider.isAdsEnabled is set, the application itself is returned and the UI
        // mode is left alone.
        if(AdConfigProvider.isAdsEnabled) return this
        // The configuration is copied, so the application's own resources keep their mode.
        val config = Configuration(resources.configuration).apply {
            // Clears the night bits and sets not-night. For example, 0x21 (night yes 0x20 plus
            // normal type 0x01) AND NOT 0x30 gives 0x01, and OR 0x10 gives 0x11.
            uiMode = (uiMode and UI_MODE_NIGHT_MASK.inv()) or UI_MODE_NIGHT_NO
        }
        return createConfigurationContext(config)
    }

fun Context.logAnalyticsEvent(name: String, bundle: Bundle = Bundle()) {
    // Events are dropped, not queued, while the SDK is not ready.
    if(!AdConfigProvider.isSdkReady) return
    FirebaseAnalytics.getInstance(this).logEvent(name, bundle)
}

/**
 * Reads the app's own is_darkMode preference rather than the system UI mode; false when it was
 * never written.
 */
fun Context.isDarkMode(): Boolean =
    PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_darkMode", false)

@RequiresPermission(ACCESS_NETWORK_STATE)
fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // No active network, or no capabilities for it, counts as offline.
    val network = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

    // Needs one of the listed transports plus both INTERNET and VALIDATED, so a connected network
    // that is not yet validated counts as unavailable.
    return (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
            && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}

fun Application.showShimmerPlaceholder(layout: FrameLayout?, @LayoutRes layoutResId: Int) {
    // A null container returns before anything is inflated. Old children are removed first, so
    // placeholders never stack.
    val container = layout?.apply { removeAllViews() } ?: return
    val inflationContext = getLightThemeContext
    // With a null parent, the root's layout_ attributes are not applied before the view is wrapped
    // in the shimmer layout.
    val rootView = LayoutInflater.from(inflationContext)
        .inflate(layoutResId, null, false) ?: return

    // Leaf views get a grey background and images lose their drawable. Among ViewGroups, only
    // MediaView and ConstraintLayout are greyed; other containers keep their background.
    rootView.forEachView { view ->
        when (view) {
            !is ViewGroup -> {
                view.setBackgroundColor(Color.GRAY)
                if (view is ImageView) {
                    view.setImageDrawable(null)
                }
            }
            is MediaView -> {
                view.setBackgroundColor(Color.GRAY)
            }
            is ConstraintLayout -> {
                view.setBackgroundColor(Color.GRAY)
            }
        }
    }

    val shimmer = Shimmer.ColorHighlightBuilder()
        .setBaseColor(Color.GRAY)
        .setHighlightColor(Color.WHITE)
        .build()

    val shimmerLayout = ShimmerFrameLayout(inflationContext).apply {
        addView(rootView)
        setShimmer(shimmer)
        // The shimmer is stopped and then shown without starting, so the placeholder stays static
        // grey unless something starts it later.
        stopShimmer()
        showShimmer(false)
    }

    container.addView(shimmerLayout)
}

/**
 * Runs adLoadFunBlock at once and returns null when the config turns off the pre-ad loading
 * screen, show is false, or the activity is finishing or destroyed. Otherwise it returns the shown
 * dialog, and the load block waits until the animator ends after beforeAdLoadingTimeInMs.
 */
fun AdConfig.showLoadingDialog(
    show: Boolean,
    activity: AppCompatActivity,
    @LayoutRes layoutResId: Int,
    adLoadFunBlock: () -> Any?,
    onAdLoadFunBlock: ((Boolean) -> Any?)?
): Dialog? {
    if(!isShowLoadingBeforeAd || !show || activity.isFinishing || activity.isDestroyed) {
        adLoadFunBlock()
        return null
    }
    // The dialog is held in an ObjectRef so LoadingDialogObserver can dismiss it and null the
    // reference.
    val animatingDialog = Ref.ObjectRef<Dialog?>()
    animatingDialog.element = Dialog(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (window != null) window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Not cancellable, so the back key cannot close it during the wait.
        setCancelable(false)
        setContentView(layoutResId)
        setOwnerActivity(activity)
        // onAdLoadFunBlock gets true when the dialog appears and false on any dismissal, including
        // the one from the observer's onDestroy.
        setOnShowListener {
            onAdLoadFunBlock?.invoke(true)
        }
        setOnDismissListener {
            onAdLoadFunBlock?.invoke(false)
        }
        this.show()
    }

    val progressRef = Ref.ObjectRef<LoadingAnimationHolder?>()
    // Marks the ad as shown; LoadingDialogObserver.onDestroy sets it back to false.
    Analytics.setInterAdShown(activity, true)

    val observer = LoadingDialogObserver(progressRef, activity, animatingDialog)
    activity.lifecycle.removeObserver(observer)
    val loadingTimeMs = beforeAdLoadingTimeInMs
    // The observer is detached before the load runs, so later pause, resume or destroy events no
    // longer touch this animator or dialog.
    val onLoadingFinished = {
        activity.lifecycle.removeObserver(observer)
        adLoadFunBlock()
        Unit
    }
    val holder = LoadingAnimationHolder()
    holder.onComplete = onLoadingFinished

    // Counts from 0 to the loading time over that many milliseconds; for example, 3000 ms animates
    // 0 to 3000 over three seconds.
    holder.animator = ValueAnimator.ofInt(0, loadingTimeMs.toInt()).apply {
        duration = loadingTimeMs
        addUpdateListener(AnimationProgressListener())
        addListener(object : AnimatorListenerAdapter() {
            // ValueAnimator also calls onAnimationEnd after a cancel, so cancelling still runs the
            // load block.
            override fun onAnimationEnd(animation: Animator) {
                holder.onComplete?.invoke()
            }
        })
    }
    holder.animator?.start()
    progressRef.element = holder
    // Adding the observer replays lifecycle events up to the current state, so onResume runs at
    // once on a resumed activity. Resuming an animator that is not paused has no effect.
    activity.lifecycle.addObserver(observer)
    return animatingDialog.element
}

/**
 * Creates a new H_2 and observes it for as long as the owner's lifecycle allows, passing each
 * value to listener. The listener is cast to accept Any?, so a parameter type that rejects the
 * value fails with ClassCastException only when it is called.
 */
@Suppress("UNCHECKED_CAST")
fun LifecycleOwner.asOneShotLiveData(listener: Function1<*, Any?>): H_2<Any?> =
    H_2<Any?>().also {
        it.observe(this) { value -> (listener as (Any?) -> Any?)(value) }
    }

/**
 * Both flags use keys from AdConfigProvider; a missing key reads as false.
 */
fun Context.isAdFreeEnabled(): Boolean =
    PreferenceManager.getDefaultSharedPreferences(this).getBoolean(AdConfigProvider.premiumKey, false)

fun Context.isAdsSuppressed(): Boolean =
    PreferenceManager.getDefaultSharedPreferences(this).getBoolean(AdConfigProvider.removeAdsKey, false)

/**
 * The observer receives the ObjectRef that holds it, so it can reach its own instance.
 */
fun observeLifecycle(container: FrameLayout?, lifecycleOwner: LifecycleOwner) {
    val weakRef = Ref.ObjectRef<LifecycleObserver>()
    weakRef.element = LifecycleContainerObserver(container, weakRef, lifecycleOwner)

    lifecycleOwner.lifecycle.removeObserver(weakRef.element)
    lifecycleOwner.lifecycle.addObserver(weakRef.element)
}

/**
 * Sets Unit only on parked LiveData that have an active observer, waiting 2.5 s between them so
 * the loads start staggered. Entries without active observers are dropped by the final clear. It
 * sets LiveData values, so it runs on the main thread, as AdInitCoroutine.launch arranges through
 * MainScope.
 */
internal suspend fun notifyPendingAdLoaders() {
    for ((_, callbacks) in pendingAdLoaders.entries.iterator()) {
        if (callbacks.hasActiveObservers()) {
            callbacks.value = Unit
            delay(2500L)
        }
    }
    pendingAdLoaders.clear()
}

/**
 * The functions above under the names the callers use. Premium reads the purchase flags that
 * billing writes; ads removed reads the ad-removal purchase flag; ad free is either.
 */
object AdUtils {
    /**
     * Combines the two preference flags; isAdsRemoved is separate and reads a TinyDB flag keyed by
     * a string resource.
     */
    @JvmStatic fun isPremium(context: Context): Boolean = context.isAdFreeEnabled() || context.isAdsSuppressed()
    @JvmStatic fun isPremiumUser(context: Context): Boolean = isPremium(context)
    @JvmStatic fun hasSubscription(context: Context): Boolean = isPremium(context)
    @JvmStatic fun isAdsRemoved(context: Context): Boolean =
        TinyDB(context).getBoolean(R.string.google_play_ads_removal)
    @JvmStatic fun hasRemoveAds(context: Context): Boolean = isAdsRemoved(context)
    @JvmStatic fun hasRemovedAds(context: Context): Boolean = isAdsRemoved(context)
    @JvmStatic fun isRemoveAdsBlocked(context: Context): Boolean = isAdsRemoved(context)
    /**
     * isAdFree adds the TinyDB flag to isPremium, and isAdEligible and canShowAds invert it.
     */
    @JvmStatic fun isAdFree(context: Context): Boolean = isPremium(context) || isAdsRemoved(context)
    @JvmStatic fun isAdFreeEnabled(context: Context): Boolean = isAdFree(context)
    @JvmStatic fun hasNoAds(context: Context): Boolean = isAdFree(context)
    @JvmStatic fun isAdsDisabled(context: Context): Boolean = isAdFree(context)
    @JvmStatic fun isBlocked(context: Context): Boolean = isAdFree(context)
    @JvmStatic fun isAdRestricted(context: Context): Boolean = isAdFree(context)
    /**
     * Checks only the suppression flag, unlike isBlocked, which uses isAdFree.
     */
    @JvmStatic fun isAdBlocked(context: Context): Boolean = context.isAdsSuppressed()
    @JvmStatic fun isNetworkAvailable(context: Context): Boolean = context.isNetworkAvailable()
    @JvmStatic fun isOnline(context: Context): Boolean = context.isNetworkAvailable()
    @JvmStatic fun isConnected(context: Context): Boolean = context.isNetworkAvailable()
    @JvmStatic fun canLoadAds(context: Context): Boolean = context.isNetworkAvailable()
    /**
     * Ignores purchase flags: it needs AdConfigProvider.isAdsEnabled and a validated network.
     */
    @JvmStatic fun isAdEnabled(context: Context): Boolean = AdConfigProvider.isAdsEnabled && context.isNetworkAvailable()
    @JvmStatic fun isAdEligible(context: Context): Boolean = !isAdFree(context)
    @JvmStatic fun canShowAds(context: Context): Boolean = !isAdFree(context) && context.isNetworkAvailable()
    /**
     * True means skip, so the loading layout is disabled exactly when shouldSkipAd blocks the ad.
     */
    @JvmStatic fun isLoadingLayoutDisabled(app: Application, adConfig: AdConfig): Boolean = app.shouldSkipAd(adConfig)
    @JvmStatic fun isDarkMode(context: Context): Boolean = context.isDarkMode()
    @JvmStatic fun isNightMode(context: Context): Boolean = context.isDarkMode()
    @JvmStatic fun getInflaterContext(app: Application): Context = app.getLightThemeContext

    @JvmStatic fun getAdUnitId(context: Context, adId: Any): String = context.resolveAdId(adId)
    @JvmStatic fun resolveAdUnitId(context: Context, adId: Any): String = context.resolveAdId(adId)
    @JvmStatic fun saveImpressionRecord(app: Application, key: String?, count: Int, time: Long) =
        saveAdFrequency(app, key, count, time)
    @JvmStatic fun getImpressionRecord(app: Application, key: String): ImpressionRecord = app.getAdFrequency(key)
    @JvmStatic fun getAdUsage(app: Application, key: String): ImpressionRecord = app.getAdFrequency(key)

    @JvmStatic fun withLifecycle(owner: LifecycleOwner, listener: Function1<*, Any?>): H_2<Any?> =
        owner.asOneShotLiveData(listener)
    @JvmStatic fun observeEvent(owner: LifecycleOwner, listener: Function1<*, Any?>): H_2<Any?> =
        owner.asOneShotLiveData(listener)
    @JvmStatic fun hookAdLoad(adConfigManager: DynamicAdConfigManager, onAdLoad: MutableLiveData<Any?>) =
        whenAdReady(adConfigManager, onAdLoad)
    @JvmStatic fun prepareContainer(container: FrameLayout?, owner: LifecycleOwner) = observeLifecycle(container, owner)
    @JvmStatic fun showLoadingLayout(app: Application, container: FrameLayout?, @LayoutRes layoutResId: Int) =
        app.showShimmerPlaceholder(container, layoutResId)
    @JvmStatic fun showLoadingDialog(
        adConfig: AdConfig, show: Boolean, activity: AppCompatActivity, @LayoutRes layoutResId: Int,
        adLoadFunBlock: () -> Any?, onAdLoadFunBlock: ((Boolean) -> Any?)?
    ): Dialog? = adConfig.showLoadingDialog(show, activity, layoutResId, adLoadFunBlock, onAdLoadFunBlock)
    /**
     * The qualified name calls the top-level function; an unqualified call would resolve to this
     * member and recurse.
     */
    @JvmStatic suspend fun notifyPendingAdLoaders() = ads.manager.notifyPendingAdLoaders()

    @JvmStatic fun logEventWithBundle(context: Context, name: String, bundle: Bundle) = context.logAnalyticsEvent(name, bundle)
    @JvmStatic fun logEvent(context: Context, name: String) = context.logAnalyticsEvent(name)
    @JvmStatic fun logAnalyticsEvent(context: Context, name: String) = context.logAnalyticsEvent(name)
    @JvmStatic fun trackEvent(context: Context, name: String) = context.logAnalyticsEvent(name)
    @JvmStatic fun recordAdFlag(context: Context, name: String) = context.logAnalyticsEvent(name)
    @JvmStatic fun showAdMessage(context: Context, msg: String) = context.debugLog(msg)
    @JvmStatic fun showDebugMessage(context: Context, msg: String) = context.debugLog(msg)
    /**
     * All six log aliases write at error level, whatever their names suggest.
     */
    @JvmStatic fun log(msg: String) = msg.logError()
    @JvmStatic fun logMessage(msg: String) = msg.logError()
    @JvmStatic fun logAd(msg: String) = msg.logError()
    @JvmStatic fun logAdEvent(msg: String) = msg.logError()
    @JvmStatic fun logError(msg: String) = msg.logError()
    @JvmStatic fun logDebug(msg: String) = msg.logError()
}
