package app.dispatch

// Moved aside from app/dispatch/DispatchLambda.kt, lines unchanged: its kind 14 (a coroutine
// dispatcher's Handler clean-up), kind 17 (a coroutine Mutex unlock) and its last branch (a disk
// cache editor's detach), which only those libraries' own code selects and which need their
// internals under names no file holds.

import app.cache.DiskLruCache
import audio.CacheEditor
import app.callbacks2.FooterLayoutListener
import app.handlers.CoroutineContextType
import app.sync.Mutex
import app.sync.MutexHolder
import java.io.IOException

/**
 * Single function object whose behaviour is chosen by kind. receiver and captured are cast per
 * kind, so a kind paired with the wrong objects throws ClassCastException only when invoked.
 */
class DispatchLambda(
    val kind: Int,
    val receiver: Any?,
    val captured: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (this.kind) {
            // The argument is only type-checked, never read. A non-null value that is not a
            // Throwable still throws here.
            14 -> { p1 as Throwable?
                (this.receiver as CoroutineContextType).handler.removeCallbacks(this.captured as FooterLayoutListener?)
                Unit }
            // captured is only type-checked; it is not passed to unlock.
            17 -> { p1 as Throwable?
                        this.captured as MutexHolder
                        (this.receiver as Mutex).unlock(null)
                        Unit }
            else -> { val cache = this.receiver as DiskLruCache
                        val it = this.captured as CacheEditor
                        // The non-null cast still runs, so a null or non-IOException argument
                        // throws before detach is reached.
                        val ioException = p1 as IOException
                        // Detaching happens under the cache lock so it cannot interleave with
                        // other cache operations. The IOException itself is not inspected.
                        synchronized(cache) {
                            it.detach()
                        }
                        Unit }
        }
    }
}
