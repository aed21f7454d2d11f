package config

import ads.manager.EventFactory
import com.hm.admanagerx.AdConfigManagerRef

/** The ad name derived from the manager, for a config that names none. */
fun AdConfigManagerRef.defaultAdName(): String = EventFactory.defaultAdName(this)
