/*
 * Bundles a Context with an optional name, load-state callback and enabled flag; the secondary
 * constructor sets all three at once.
 */
package app.context

import android.content.Context
import app.history.AdLoadState

class ContextHolder(val context: Context) {
    var name: String? = null
    var callback: AdLoadState? = null
    var enabled = false

    constructor(context: Context, name: String?, callback: AdLoadState, enabled: Boolean) : this(context) {
        this.name = name
        this.callback = callback
        this.enabled = enabled
    }
}
