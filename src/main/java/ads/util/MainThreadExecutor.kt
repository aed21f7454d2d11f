package ads.util

import android.os.Handler
import android.os.Looper

/**
 * Posts the ad callbacks' work to the main thread. The work is a function of no arguments, written
 * by some callers against kotlin.jvm.functions.Function0, hence the parameter type.
 */
object MainThreadExecutor {
    /**
     * Created on first post and reused for every later one.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun post(action: Any) {
        // Always posts, even from the main thread, so the action runs after the current message.
        // An action that is not a no-argument function fails with ClassCastException when it runs,
        // not when it is posted.
        handler.post { (action as () -> Any?)() }
    }

    @JvmStatic
    fun run(action: Any) = post(action)

    @JvmStatic
    fun runOnMainThread(action: Any) = post(action)
}
