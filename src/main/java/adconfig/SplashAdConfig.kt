package adconfig

import ads.manager.AdManager
import ads.manager.getAdKey
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.AdConfigManagerRef

/** The key under which the hub keeps this manager's splash and app-open ads. */
val AdConfigManagerRef.adUnitAdConfigManagerRefId: String get() = getAdKey()

/** The config in force for this manager, as the hub resolves it before a load. */
fun AdConfigManagerRef.resolvedAdConfig(): AdConfig = AdManager.resolveAdConfig(this, false)
