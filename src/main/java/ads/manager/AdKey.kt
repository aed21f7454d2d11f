package ads.manager

import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.AdConfigManagerRef

/**
 * The ad kinds the ad centre knows by name, each holding a config of its type; a name that is no
 * placement of the remote ad configuration is looked up here first.
 */
enum class AdKey(adType: String) : AdConfigManagerRef {
    /**
     * Entries that share a type, such as the six interstitials, still hold separate configs under
     * their own names.
     */
    BANNER("b_001"),
    BANNER_CLP("b_clp_007"),
    NATIVE("n_002"),
    INTERSTITIAL("inter_003"),
    INTERSTITIAL_INSTALL("inter_003"),
    INTERSTITIAL_MEDIA("inter_003"),
    INTERSTITIAL_SPLASH("inter_003"),
    INTERSTITIAL_ON_BACK("inter_003"),
    REWARDED("rv_005"),
    REWARDED_INTERSTITIAL("r_inter_006"),
    APP_OPEN("ao_004"),
    APP_OPEN_SPLASH("ao_004");

    /**
     * A var on an enum entry: a replaced config is seen by every user of that entry for the rest
     * of the process.
     */
    override var adConfig: AdConfig = AdConfig(adName = name, adType = adType)
}
