/*
 * Registers a back callback on the given dispatcher at default priority; @JvmStatic lets Java call
 * it statically.
 */
package compat

import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

object BackInvokedCompat {
    @JvmStatic
    fun register(dispatcher: OnBackInvokedDispatcher, callback: OnBackInvokedCallback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback)
    }
}
