/*
 * Adds lazy interception to a base continuation: intercepted asks the context's interceptor to
 * wrap this continuation once and caches the wrapper, and releaseIntercepted hands that wrapper
 * back before the cache is reset.
 */
package app.coroutine2

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.Transient

internal abstract class AbstractContinuation(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuation(completion) {
    /**
     * Borrows the completion's context, so context throws if completion is null.
     */
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    @Transient private var intercepted: Continuation<Any?>? = null
    override val context: CoroutineContext
        get() = _context!!
    fun intercepted(): Continuation<Any?> =
        intercepted ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
        .also { intercepted = it }
    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null  && intercepted !== this) context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        // With the marker stored, later intercepted calls return the marker instead of asking the
        // interceptor again.
        this.intercepted = CompletedContinuation
    }
}
