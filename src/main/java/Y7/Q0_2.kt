package Y7

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/** The app's coroutine timeout helper: the block's result, or null once the time runs out. */
object Q0_2 {
    /**
     * When T is nullable, a null from the block looks the same as a timeout.
     */
    suspend fun <T> d(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? =
        withTimeoutOrNull(timeMillis, block)
}
