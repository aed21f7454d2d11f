/*
 * Error callback that retries once with the configured fallback ad type before reporting failure.
 * It reads the config's fallbackConfig and picks a loader method on the fallback's adType. It
 * passes along the lifecycle owner, config manager and all three callbacks, with true as the last
 * argument.
 */
package ads.manager

import androidx.lifecycle.LifecycleOwner
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.DynamicAdConfigManager

class FallbackAdLoader(
    val config: AdConfig,
    val usingFallback: Boolean,
    val loader: AdManagerBase,
    val lifecycleOwner: LifecycleOwner,
    val configManager: DynamicAdConfigManager,
    val onLoaded: (() -> Unit)?,
    val onError: ((Any?) -> Unit)?,
    val onDismissed: (() -> Unit)?,
    val variant: Int
) : Function1<Any?, Unit> {
    // Both variants try the fallback ad type once before reporting the error.
    override fun invoke(p1: Any?) {
        val fallbackConfig = config.fallbackConfig
        val handler = onError
        // A run already on the fallback, or a config without one, goes straight to onError. For
        // example, usingFallback true with adType "rv_005" still only reports p1.
        if (usingFallback || fallbackConfig == null) {
            handler?.invoke(p1)
            return
        }
        // "rv_005" maps to loadRewardedAd and "r_inter_006" to loadRewardedInterstitialAd; any
        // other type reports the error.
        when (fallbackConfig.adType) {
            "rv_005" ->
                loader.loadRewardedAd(lifecycleOwner, configManager, onLoaded, handler, onDismissed, true)
            "r_inter_006" ->
                loader.loadRewardedInterstitialAd(lifecycleOwner, configManager, onLoaded, handler, onDismissed, true)
            else -> handler?.invoke(p1)
        }
    }
}
