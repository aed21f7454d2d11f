package ads.manager

import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.AdConfigManagerRef

/** The key of this manager's ad in the caches and in the pending loaders. */
fun AdConfigManagerRef.getAdKey(): String = EventFactory.keyFor(this)

fun AdConfigManagerRef.adConfigKey(): String = EventFactory.keyFor(this)

fun AdConfigManagerRef.getAdConfig(): AdConfig = EventFactory.adConfigOf(this)

/** The config in force for this manager, as the loaders resolve it. */
fun AdConfigManagerRef.getEffectiveAdConfig(): AdConfig = EventFactory.adConfigOf(this)

fun AdConfigManagerRef.keyFor(): String = EventFactory.keyFor(this)

/** The key of this manager's ad under the name the splash loaders read it by. */
val AdConfigManagerRef.adUnitAdConfigManagerRefId: String get() = EventFactory.keyFor(this)
