package ads.manager

import android.app.Application
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.H_2
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.AdConfigManagerRef
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker

/**
 * One banner slot: its view, size and config, whether its ad is loading, loaded and shown, and the
 * events its observers receive. Some callers name a member differently; those names share the
 * same value.
 */
class AdViewHolder(val application: Application) {

    /**
     * lateinit: eventName and requestState throw UninitializedPropertyAccessException until
     * adConfig is set. adName falls back to this manager when adConfig is unset or blank.
     */
    lateinit var adConfigManager: AdConfigManagerRef
    lateinit var adConfig: AdConfig
    val mAdConfigManager: AdConfigManagerRef get() = adConfigManager

    var adView: O3.b_2? = null
    var adSize: O3.a_2? = null

    var isLoading = false
    var isLoaded = false
    var isShown = false
    /**
     * The setter gets its own JVM name because isShown's setter is already setShown, and the two
     * would clash.
     */
    var shown: Boolean get() = isShown; @JvmName("setShownFlag") set(value) { isShown = value }
    var visible = false
    val adFlag: Boolean get() = isShown
    var enabled = false

    var onLoaded: H_2<Any?>? = null
    var onFailed: H_2<Any?>? = null
    var onClicked: H_2<Any?>? = null
    var onImpression: H_2<Any?>? = null
    var onLoadFailed: H_2<Any?>? get() = onFailed; set(value) { onFailed = value }
    var clickEvents: H_2<Any?>? get() = onClicked; set(value) { onClicked = value }
    var impressionEvents: H_2<Any?>? get() = onImpression; set(value) { onImpression = value }

    /**
     * Created on first use, once per holder.
     */
    val analyticsTracker by lazy { AdAnalyticsTracker(application) }

    /** The config's name, or the manager's when the config has none. */
    val adName: String
        get() = if (::adConfig.isInitialized && adConfig.adName.isNotBlank()) adConfig.adName
        else EventFactory.nameOf(adConfigManager)

    fun adName(): String = adName

    /** Marks the banner not shown and empties its view, destroying the ad it held. */
    fun reset() {
        // The ad is detached from the view before the views are removed and the ad is destroyed,
        // so the view never holds a destroyed ad.
        shown = false
        adView?.let { view ->
            val prev = view.bannerAd
            view.bannerAd = null
            view.removeAllViews()
            prev?.destroy()
        }
    }

    /**
     * For example "HOME_BANNER_V71_b_001". Throws until adConfig is set.
     */
    fun eventName(): String = "${adName}_${adConfig.adType}"

    fun buildTrackerKey(): String = eventName()

    /** Network first, then premium or removed ads, then the config's switch, then a load running. */
    fun requestState(): AdConstants = when {
        // The order decides the reported reason: an offline premium user gets OFFLINE, not
        // PREMIUM.
        !AdUtils.isNetworkAvailable(application) -> AdConstants.OFFLINE
        AdUtils.isPremiumUser(application) || AdUtils.isAdsRemoved(application) -> AdConstants.PREMIUM
        !adConfig.isAdShow -> AdConstants.DISABLED
        isLoading -> AdConstants.LOADING
        else -> AdConstants.requestAllowed
    }

    /** Moves the banner's view into [container] (out of the one it was in) and marks it shown. */
    fun showInLayout(container: FrameLayout?) {
        val view = adView ?: return
        // With no container, the view stays where it is and isShown is unchanged.
        if (container == null) return
        (view.parent as? ViewGroup)?.removeView(view)
        container.removeAllViews()
        container.addView(view)
        isShown = true
    }
}
