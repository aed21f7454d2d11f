package compat

import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

/** Registers back callbacks on the platform's back dispatcher (API 33 and up). */
object BackInvokedCompat {

    fun register(dispatcher: OnBackInvokedDispatcher, callback: OnBackInvokedCallback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback)
    }
}
