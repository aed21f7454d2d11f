/*
 * Holds one mutable cached state slot and one fixed empty default state.
 */
package app.coroutine2

import app.core.AdInputInfo

internal object SharedDefaults {
    @JvmField
    var cachedState: AdInputInfo? = null
    @JvmField
    val EMPTY_STATE = AdInputInfo(null, null, null, 7)
}
