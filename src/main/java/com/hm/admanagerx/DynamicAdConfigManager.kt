/*
 * Holds a replaceable AdConfig under a lookup key, implementing AdConfigManagerRef.
 */
package com.hm.admanagerx

import androidx.annotation.Keep
import java.util.concurrent.ConcurrentHashMap

@Keep
class DynamicAdConfigManager(
    val lookupKey: String,
    override var adConfig: AdConfig
) : AdConfigManagerRef {
    companion object {
        // Managers keyed by their lookup key
        @JvmField
        val registry = ConcurrentHashMap<String, DynamicAdConfigManager>()
    }
}
