package ads.manager

import ads.AdPlacement
import androidx.appcompat.app.AppCompatActivity
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.AdConfigManagerRef
import com.hm.admanagerx.DynamicAdConfigManager

/**
 * The app's ad centre: the caches and loaders of AdManagerBase, with AdConfigProvider as its one
 * instance. The companion gives the callers that name AdManager the provider's state and lookups.
 */
abstract class AdManager : AdManagerBase() {
    companion object {
        @JvmStatic
        val instance: AdConfigProvider
            get() = AdConfigProvider

        var isSdkReady: Boolean
            get() = AdConfigProvider.isSdkReady
            set(value) { AdConfigProvider.isSdkReady = value }

        var isPaused: Boolean
            get() = AdConfigProvider.isPaused
            set(value) { AdConfigProvider.isPaused = value }

        val pendingActions: ArrayList<() -> Unit>
            get() = AdConfigProvider.pendingActions

        /** Names of the configured banner and native ads, in config order, for reuse. */
        val bannerConfigNames: List<String>
            get() = configNames("b_001")
        val nativeConfigNames: List<String>
            get() = configNames("n_002")

        private fun configNames(adType: String): List<String> =
            AdConfig.adConfigs.orEmpty().filter { it.adType == adType }.map { it.adName }

        internal fun resolveAdConfig(adConfigManager: AdConfigManagerRef, useFallback: Boolean): AdConfig =
            with(AdConfigProvider) { adConfigManager.resolveAdConfig(useFallback) }

        internal fun getOrCreateManager(adKey: String): DynamicAdConfigManager? =
            AdConfigProvider.getOrCreateManager(adKey)

        internal fun getAdConfigManagerByName(name: String): AdConfigManagerRef? =
            AdConfigProvider.findAdConfigManager(name)

        /**
         * Shows the placement's loaded interstitial; when ads are off for the user, the placement
         * is unknown or nothing is loaded, only onNotShown runs.
         */
        @JvmStatic
        fun showInterstitial(
            activity: AppCompatActivity,
            placement: AdPlacement,
            onShown: (() -> Any?)?,
            onClosed: (() -> Any?)?,
            onNotShown: (() -> Any?)?
        ) {
            val manager = getOrCreateManager(placement.name)
            if (manager == null || AdUtils.isAdFree(activity) || !AdConfigProvider.isAdReady(manager)) {
                onNotShown?.invoke()
                return
            }
            showAdForConfig(
                AdConfigProvider, activity, manager,
                onAdClosed = { onClosed?.invoke() },
                onAdLoaded = null,
                onAdClicked = { onShown?.invoke() },
                onAdImpressed = null,
                onRewardAdListener = null,
                appOpenLogicApplied = null
            )
        }
    }
}
