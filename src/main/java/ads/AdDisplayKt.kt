/*
 * Extension functions on AdManager decide whether a placement may load or show an ad, then wrap
 * each load or show in callback objects that log events for that placement. Most load paths end in
 * loadAndShowAd, which checks consent, the MONETIZATION_ON remote flag and a manager for the
 * placement before calling loadAd with its success, failure, click and show-failure callbacks.
 * Full-screen shows go through showAlternateAd in showAdWithLoading and showAdWithTimeout.
 * Callbacks built for one request share state through Ref holders such as loaded flags, show times
 * and a reason value. Views carry state too: the container's R.id.now tag holds the refresh Job.
 */
@file:JvmName("AdDisplayKt")

package ads

import app.dispatch.DispatchLambda as RefCallback
import app.create.ActionCallback
import app.ads.dispatch.AdCallbackDispatcher as AdCallback
import ads.manager.AdFailedAction2
import ads.manager.AdManager
import ads.manager.AdUtils
import app.config.AdConfig2
import app.config.ViewUtils
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.analytics.Analytics
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.content.res.ColorStateList
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hm.admanagerx.AdConfig
import kotlin.jvm.internal.Ref
import analytics.EventValue

// A known remote placement overrides the default one.
fun AdPlacement.selectPlacementView(
    default: String = "p_b_002",
    top: View?,
    bottom: View?,
    side: View? = null
): View? = when (
    adConfig().placement?.takeIf { it == "p_b_002" || it == "p_t_001" || it == "p_c_003" }
        ?: default
) {
    "p_t_001" -> top ?: side ?: bottom
    "p_b_002" -> bottom ?: side ?: top
    else -> side ?: top ?: bottom
}

/**
 * Returns the same isAdLoaded(name) check as isAdCached and isAdReady.
 */
fun AdManager.isAdAvailableForSplash(adConfigManager: AdPlacement): Boolean {
    return isAdLoaded(adConfigManager.name)
}

/**
 * The receiver is not used: the result depends only on the remote flag and the placement's own
 * isAdShow setting.
 */
fun AdManager.shouldShowAd(placement: AdPlacement): Boolean {
    return AdConfig2.getRemoteBoolean("MONETIZATION_ON") &&
        placement.adConfig().isAdShow
}

fun AdManager.isAdCached(adConfigManager: AdPlacement): Boolean {
    return isAdLoaded(adConfigManager.name)
}

/**
 * A placement with no manager counts as not blocked and returns false.
 */
fun AdManager.isAdBlocked(adConfigManager: AdPlacement): Boolean {
    return getOrCreateManager(adConfigManager.name)?.let { hasAdFlag(it) } ?: false
}

fun AdManager.isAdReady(adConfigManager: AdPlacement): Boolean {
    return isAdLoaded(adConfigManager.name)
}

fun AdManager.loadAndShowAd(
    owner: LifecycleOwner,
    placement: AdPlacement,
    layout: FrameLayout?,
    onLoaded: (() -> Unit)?,
    onFailed: ((String?) -> Unit)?,
    onDismissed: (() -> Unit)?,
    onShowFailed: (() -> Unit)?
) {
    // Both denial checks log the same "not_allowed" reason and call onShowFailed, so the caller
    // gets its failure path without any load being attempted.
    if (!Analytics.canRequestAds || !AdConfig2.getRemoteBoolean("MONETIZATION_ON")) {
        placement.logEvent(EventValue.DENIED, "not_allowed")
        onShowFailed?.invoke()
        return
    }

    // The manager is looked up on AdManager.instance, not on the receiver.
    if (AdManager.instance.getOrCreateManager(placement.name) == null) {
        placement.logEvent(EventValue.DENIED, "not_allowed")
        onShowFailed?.invoke()
        return
    }

    val unitId = placement.name
    val startTime = SystemClock.elapsedRealtime()
    val config = placement.adConfig()
    // Any ad type outside these four codes counts as native-like. For example, "inter_003" gives
    // false and "n_002" gives true. AdClickedAction and AdFailedAction2 receive this flag.
    val isNativeLike = config.adType !in setOf("inter_003", "ao_004", "rv_005", "r_inter_006")

    placement.logEvent(EventValue.AD_REQUEST)

    val allowCallbacks = AdEventAction(4, placement)
    val allowed = Ref.BooleanRef()
    // The cast throws unless the action returns a Boolean. The result is stored in a Ref so the
    // success and failure callbacks read and change one shared value.
    allowed.element = allowCallbacks.invoke() as Boolean
    // This flag is shared between AdLoadSuccess and AdLoadFailure, so both see whether a load has
    // already succeeded for this request.
    val loadedOnce = Ref.BooleanRef()

    // The order of the callbacks must match loadAd's parameters: load success, load failure,
    // click, the AdFailedAction2 action, then show failure.
    loadAd(
        owner,
        unitId,
        layout,
        AdLoadSuccess(loadedOnce, allowed, allowCallbacks, placement, startTime, onLoaded, layout),
        AdLoadFailure(unitId, allowed, loadedOnce, placement, startTime, onFailed, owner, this),
        AdClickedAction(isNativeLike, placement, onDismissed),
        AdFailedAction2(isNativeLike, placement, layout, this, owner).unit(),
        ActionCallback(25, placement, onShowFailed).unit()
    )
}

/**
 * Only one refresh Job runs per view, because each call first cancels the Job kept in the view's
 * R.id.now tag.
 */
fun AdManager.scheduleAdRefresh(
    owner: LifecycleOwner,
    placement: AdPlacement,
    view: FrameLayout
) {
    // Cancel the refresh job started before, if any.
    (view.getTag(R.id.now) as? Job)?.cancel(null)

    val config = placement.adConfig()
    // This return comes after the cancel, so turning refresh off in the config also stops a
    // refresh that is already running.
    if (!config.isAdLoadAgain) return

    val delay = config.remoteRefreshTimeInSeconds ?: 0L
    // The delay is at least ten seconds. A missing value becomes 0 and then 10, 5 becomes 10, and
    // 30 stays 30.
    val safeDelay = if (delay < 10) 10L else delay
    // The Job belongs to the owner's lifecycleScope, so it ends when the owner is destroyed even
    // if it is never cancelled here.
    val job = owner.lifecycleScope.launch { refreshAd(safeDelay, owner, view, placement, this@scheduleAdRefresh) }
    view.setTag(R.id.now, job)
}

fun AdManager.loadAdWithLifecycle(
    lifecycleOwner: LifecycleOwner,
    adConfigManager: AdPlacement,
    onLoaded: (() -> Unit)? = null,
    onFailed: ((String?) -> Unit)? = null,
    onShowFailed: (() -> Unit)? = null
) {
    loadAndShowAd(
        lifecycleOwner,
        adConfigManager,
        null,
        onLoaded,
        onFailed,
        null,
        onShowFailed
    )
}

fun AdManager.loadAndShowNativeAd2(
    activity: AppCompatActivity,
    adConfigManager: AdPlacement,
    adFrame: FrameLayout,
    onLoaded: (() -> Unit)? = null,
    onFailed: (() -> Unit)? = null,
    shouldShow: (() -> Boolean)? = null,
    onShowWhenDisabled: (() -> Unit)? = null
) {
    ViewUtils.log("loadAndShowNativeAd() called for $adConfigManager")

    // When the user is ad-free or the network is down, the frame is hidden and no load is made.
    if (AdUtils.isAdFree(activity) || !AdUtils.isNetworkAvailable(activity)) {
        ViewUtils.hide(adFrame)
        return
    }

    // A null shouldShow counts as true, so the frame is shown.
    val showAllowed = shouldShow?.invoke() ?: true
    if (!showAllowed) ViewUtils.hide(adFrame) else ViewUtils.show(adFrame)
    // Visibility has already been set. A frame that already holds children keeps its ad and is not
    // loaded again.
    if (adFrame.childCount != 0) return

    val loadedCallback = ActionCallback(adFrame, onLoaded)
    loadAdInternal(
        activity,
        adConfigManager,
        adFrame,
        AdCallback(onFailed, shouldShow, adFrame, 18).unit(),
        { _: String? -> loadedCallback() },
        onShowWhenDisabled,
        loadedCallback.unit()
    )
}

fun AdManager.loadAndShowBannerAd(
    adConfigManager: AdPlacement,
    container: FrameLayout?
) {
    // The theme is applied only when a container exists, since applyThemeColors looks up the
    // call-to-action view inside it.
    showAlternateAd(adConfigManager.name, container)
    if (container != null) {
        applyThemeColors(container, adConfigManager.adConfig())
    }
}

fun AdManager.loadAdInternal(
    lifecycleOwner: LifecycleOwner,
    adConfigManager: AdPlacement,
    adContainer: FrameLayout?,
    onLoaded: (() -> Unit)? = null,
    onFailed: ((String?) -> Unit)? = null,
    onDismissed: (() -> Unit)? = null,
    onShowFailed: (() -> Unit)? = null
) {
    loadAndShowAd(
        lifecycleOwner,
        adConfigManager,
        adContainer,
        onLoaded,
        onFailed,
        onDismissed,
        onShowFailed
    )
}

fun AdManager.showAdWithLoading(
    activity: AppCompatActivity,
    adConfigManager: AdPlacement,
    onClosed: (() -> Unit)?,
    onFailed: (() -> Unit)?
) {
    // Both flags are shared by the callbacks below, and failCallback is one instance reached from
    // two paths: showAlternateAd and the delayed fallback.
    val handled = Ref.BooleanRef()
    val shownAt = Ref.LongRef()
    val failCallback = AdCallback(handled, adConfigManager, onFailed, 14).unit()
    val config = adConfigManager.adConfig()
    // For example, with the loading screen enabled and beforeAdLoadingTimeInMs at 1500, the
    // fallback fires after 4500 ms. With it disabled it fires after 3000 ms.
    val loadingDelay = if (config.isShowLoadingBeforeAd) config.beforeAdLoadingTimeInMs else 0L

    showAlternateAd(
        adConfigManager.name,
        null,
        AdCallback(handled, shownAt, adConfigManager, 15).unit(),
        AdClosedAction(0, adConfigManager, shownAt, this, onClosed ?: {}),
        AdEventAction(0, adConfigManager).unit(),
        AdEventAction(1, adConfigManager).unit(),
        null,
        failCallback,
        activity
    )
    // Falls back when the ad has not reacted within the loading time plus three seconds.
    Handler(Looper.getMainLooper()).postDelayed(Runnable { failCallback() }, loadingDelay + 3000L)
}

fun AdManager.showAdWithTimeout(
    activity: AppCompatActivity,
    adConfigManager: AdPlacement,
    onAdShown: (() -> Unit)?,
    onClosed: (() -> Unit)?,
    onFailed: (() -> Unit)?
) {
    val shownAt = Ref.LongRef()
    // RefCallback and AdNotShownAction share this holder, and AdNotShownAction logs its value as
    // the not-shown reason.
    val pending = Ref.ObjectRef<Any?>()

    showAlternateAd(
        adConfigManager.name,
        null,
        AdCallback(shownAt, adConfigManager, onAdShown, 17).unit(),
        AdClosedAction(1, adConfigManager, shownAt, this, onClosed ?: {}),
        AdEventAction(2, adConfigManager).unit(),
        AdEventAction(3, adConfigManager).unit(),
        RefCallback(18, pending, adConfigManager),
        AdNotShownAction(adConfigManager, pending, onFailed),
        activity
    )
}

fun AdManager.showAdOrClose(
    activity: AppCompatActivity,
    adConfigManager: AdPlacement,
    onClose: () -> Unit,
    showAd: (() -> Unit)?
) {
    // onClose is passed as both the closed and the failed callback, so the caller continues the
    // same way whether the ad closes or fails.
    if (!AdUtils.isAdFree(activity) && isAdCached(adConfigManager)) {
        showAdWithTimeout(activity, adConfigManager, showAd, onClose, onClose)
        return
    }

    // Ad-free users skip straight to onClose without a skip event. Other users get a "not_loaded"
    // skip log first.
    if (!AdUtils.isAdFree(activity)) {
        adConfigManager.logEvent(EventValue.AD_SKIPPED, "not_loaded")
    }
    onClose()
}

fun applyThemeColors(
    adContainer: FrameLayout,
    config: AdConfig
) {
    // The layout request is posted before any early return, so it happens even when no theme
    // applies.
    adContainer.post { adContainer.requestLayout() }

    // Colors are applied only when theme settings exist and are switched on, and only for the
    // "n_002" ad type.
    val themeSettings = config.adThemeSettings?.takeIf { it.isSettingOn } ?: return
    if (config.adType != "n_002") return

    val context = adContainer.getContext()
    val palette = if (AdUtils.isDarkMode(context)) {
        themeSettings.night
    } else {
        themeSettings.light
    }

    // Without a parsable CTA color nothing is recolored, and the text color is dropped too. The
    // text color on its own is optional.
    val ctaColor = parseColorOrNull(palette?.ctaColor) ?: return
    val ctaTextColor = parseColorOrNull(palette?.ctaTextColor)

    // The lookup is posted so that it runs after work already queued on the view. If the
    // call-to-action view is missing, nothing changes.
    adContainer.post {
        val cta = adContainer.findViewById<TextView>(R.id.ad_call_to_action) ?: return@post
        cta.backgroundTintList = ColorStateList.valueOf(ctaColor)
        ctaTextColor?.let { cta.setTextColor(it) }
    }
}

/** The app's callbacks that return a value, where a callback returning Unit is expected. */
private fun (() -> Any?).unit(): () -> Unit = { this() }

/**
 * A native-like ad was clicked: the click is logged (a full-screen ad logs its own), then
 * [onDismissed] runs.
 */
internal class AdClickedAction(
    private val isNativeLike: Boolean,
    private val slot: AdPlacement,
    private val onDismissed: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        if (isNativeLike) slot.logEvent(EventValue.AD_CLICKED)
        onDismissed?.invoke()
    }
}

/** The ad was not shown: logged with the reason the show reported, then [onFailed] runs. */
internal class AdNotShownAction(
    private val slot: AdPlacement,
    private val reason: Ref.ObjectRef<Any?>,
    private val onFailed: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        slot.logEvent(EventValue.AD_NOT_SHOWN, reason.element?.toString())
        onFailed?.invoke()
    }
}

/**
 * A null value returns null. A string that Color.parseColor rejects also returns null, because
 * runCatching turns its exception into a failure. For example, "#FF0000" parses and "#12" gives
 * null.
 */
fun parseColorOrNull(value: String?): Int? {
    val colorString = value ?: return null
    return runCatching { Color.parseColor(colorString) }.getOrNull()
}

fun AdManager.isAdAvailable(placement: AdPlacement): Boolean = isAdAvailable(placement.name)

/**
 * Native readiness uses the same isAdLoaded check as the other readiness helpers.
 */
fun AdManager.isNativeAdLoaded(placement: AdPlacement): Boolean = isAdCached(placement)

fun AdManager.loadNativeAd(activity: AppCompatActivity, placement: AdPlacement, adContainerView: FrameLayout) =
    loadAndShowNativeAd2(activity, placement, adContainerView)

fun AdManager.showNativeAd(placement: AdPlacement, container: FrameLayout?) = loadAndShowBannerAd(placement, container)

fun AdManager.loadAdWithDefaults(
    owner: LifecycleOwner,
    placement: AdPlacement,
    onAdLoaded: (() -> Unit)? = null,
    onFailedToLoad: ((String?) -> Unit)? = null
) = loadAdWithLifecycle(owner, placement, onAdLoaded, onFailedToLoad)

/**
 * Callbacks that return a value are wrapped so their result is discarded, which matches the
 * Unit-returning parameters of loadAdWithLifecycle. A null callback stays null.
 */
fun AdManager.loadAdSimple(
    owner: LifecycleOwner,
    placement: AdPlacement,
    onLoaded: (() -> Any?)?,
    onFailed: ((String?) -> Unit)?,
    onShowFailed: (() -> Any?)?
) = loadAdWithLifecycle(
    owner, placement, onLoaded?.let { { it(); Unit } }, onFailed, onShowFailed?.let { { it(); Unit } }
)

/**
 * Both callbacks are wrapped in non-null lambdas, so showAdWithLoading always receives callbacks,
 * and a missing one does nothing when it runs.
 */
fun AdManager.showLoadingThenAd(
    activity: AppCompatActivity,
    placement: AdPlacement,
    onClosed: (() -> Any?)?,
    onFailed: (() -> Any?)?
) = showAdWithLoading(activity, placement, { onClosed?.invoke() }, { onFailed?.invoke() })

fun AdManager.showInterstitialAd(
    activity: AppCompatActivity,
    placement: AdPlacement,
    onClose: () -> Unit,
    showAd: (() -> Unit)?
) = showAdOrClose(activity, placement, onClose, showAd)
