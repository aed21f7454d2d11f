package f8

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The app's merged name for the dispatchers it picks: [c] runs blocking work (database, files). */
object d_2 {
    /**
     * Its threads may block; keep main-thread UI work off it.
     */
    @JvmField
    val c: CoroutineDispatcher = Dispatchers.IO
}
