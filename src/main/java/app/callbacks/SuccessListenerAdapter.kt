package app.callbacks

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Hands a task's result to [callback] (kind 27: what the scanner read in a still image).
 */
class SuccessListenerAdapter(val callback: (Any?) -> Any?, val kind: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        // The callback's return value is dropped, and kind does not change what happens.
        callback(result)
    }
}
