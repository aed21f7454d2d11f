package ads

import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import app.analytics.Analytics
import com.hm.admanagerx.AdConfig
import events.EventPayload

/**
 * The places in the app that show an ad, each with the ad type it shows unless the remote ad
 * configuration names it with another: b_001 banner, n_002 native, inter_003 interstitial, ao_004
 * app open. The name is the key of its config and of its loaded ad.
 */
enum class AdPlacement(val defaultAdType: String) {
    /**
     * Each entry's name is the key of its remote config and loaded ad. Renaming one loses its
     * remote config, and it falls back to its default type.
     */
    SPLASH_AD_FIRST_V71("inter_003"),
    SPLASH_AD_RETURNING_V71("inter_003"),
    SPLASH_BANNER_V71("b_001"),
    QR_SCAN_V71("inter_003"),
    QR_SCAN_BACK_V71("inter_003"),
    QR_CREATE_TAB_V71("inter_003"),
    QR_CREATE_DONE_V71("inter_003"),
    QR_CREATE_BACK_V71("inter_003"),
    HOME_BANNER_V71("b_001"),
    HOME_NATIVE_V71("n_002"),
    CREATE_MAIN_BANNER_V71("b_001"),
    CREATE_MAIN_NATIVE_V71("n_002"),
    CREATE_CATEGORY_BANNER_V71("b_001"),
    CREATE_CATEGORY_NATIVE_V71("n_002"),
    CREATE_NATIVE_BETWEEN_V71("n_002"),
    CREATE_RESULT_NATIVE_BANNER_V71("n_002"),
    SCAN_RESULT_NATIVE_BANNER_V71("n_002"),
    BATCH_SCAN_LIST_NATIVE_BANNER_V71("n_002"),
    HISTORY_NATIVE_BANNER_V71("n_002"),
    SETTING_NATIVE_BANNER_V71("n_002"),
    EXIT_NATIVE_AD_V71("n_002"),
    NATIVE_AD_SCAN_TUTORIAL_V81("n_002"),
    WELCOME_BACK_APP_OPEN_AD_V78("ao_004"),
    REMOVE_ADS_BANNER_V79("b_001"),
    REMOVE_ADS_NATIVE_V79("n_002");

    /**
     * Lazy, so each placement builds its fallback once and reuses it whenever the remote list
     * lacks its name.
     */
    private val ownConfig: AdConfig by lazy { AdConfig(adName = name, adType = defaultAdType) }

    /** The config the remote ad configuration gives this placement, else one of its own type. */
    fun adConfig(): AdConfig = AdConfig.adConfigs?.find { it.adName == name } ?: ownConfig

    /**
     * config() and config both call adConfig() on each read, so a remote list that arrives later
     * is picked up.
     */
    fun config(): AdConfig = adConfig()

    val config: AdConfig
        get() = adConfig()

    /**
     * Logs what became of this placement's ad (requested, loaded, shown, skipped, ...) as an
     * action status with the placement as its element, and the reason and duration when given.
     */
    @JvmOverloads
    fun logEvent(value: EventValue, reason: String? = null, duration: Long? = null) = Analytics.logEvent(
        EventPayload(
            EventType.ACTION_STATUS, mapOf(EventParam.STATUS to value),
            mapOf(EventParam.ELEMENT to name.lowercase()), reason.orEmpty(), duration
        )
    )

    /**
     * Logs the same event as logEvent, with the element lowercased (HOME_BANNER_V71 becomes
     * "home_banner_v71"), but never with a duration.
     */
    @JvmOverloads
    fun trackEvent(value: EventValue, reason: String? = null) = logEvent(value, reason)
}
