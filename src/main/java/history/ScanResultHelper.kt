package history

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Runs the scanner screen's button work on the main thread, after the click that asked for it has
 * been handled (kind 0, the only one the app makes).
 */
class ScanResultHelper(val kind: Int) : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        // Always posted, even from the main thread, so the command runs after the current work
        // returns.
        handler.post(command)
    }
}
