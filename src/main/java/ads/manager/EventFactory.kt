package ads.manager

import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.AdConfigManagerRef
import com.hm.admanagerx.DynamicAdConfigManager

/**
 * Names an ad config manager: a dynamic manager by the key it was registered under, any other by
 * its config's ad name. The ad caches of AdManagerBase are keyed by that name.
 */
object EventFactory {
    /**
     * The lookup key wins for a dynamic manager even when its config carries an ad name of its
     * own.
     */
    @JvmStatic
    fun nameOf(adConfigManager: AdConfigManagerRef): String =
        if (adConfigManager is DynamicAdConfigManager) adConfigManager.lookupKey else adConfigManager.adConfig.adName

    /**
     * keyFor, getAdName, defaultAdName and resolveName all return nameOf, so a cache key and a
     * logged or default name always agree.
     */
    @JvmStatic
    fun keyFor(adConfigManager: AdConfigManagerRef): String = nameOf(adConfigManager)

    @JvmStatic
    fun getAdName(adConfigManager: AdConfigManagerRef): String = nameOf(adConfigManager)

    @JvmStatic
    fun defaultAdName(adConfigManager: AdConfigManagerRef): String = nameOf(adConfigManager)

    /** For logs: the name with the config. */
    @JvmStatic
    fun describe(adConfigManager: AdConfigManagerRef): String = "${nameOf(adConfigManager)} ${adConfigManager.adConfig}"

    @JvmStatic
    fun adConfigOf(adConfigManager: AdConfigManagerRef): AdConfig = adConfigManager.adConfig

    @JvmStatic
    fun resolveName(adConfigManager: AdConfigManagerRef): String = nameOf(adConfigManager)

    /**
     * Always the manager's own adConfig; the nullable type only widens what callers receive.
     */
    @JvmStatic
    fun configFor(adConfigManager: AdConfigManagerRef): AdConfig? = adConfigManager.adConfig
}
