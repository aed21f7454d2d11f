package app.connection

import ads.manager.AdUtils
import kotlin.coroutines.CoroutineContext

/**
 * Holder for the [AdUtils] connection in the coroutine context.
 */
internal class ConnectionElement(
    val connectionWrapper: AdUtils,
) : CoroutineContext.Element {

    /** Key for [ConnectionElement] instance in the coroutine context. */
    companion object Key : CoroutineContext.Key<ConnectionElement>

    /**
     * Returning the companion Key lets the element be fetched with context[ConnectionElement].
     */
    override val key: CoroutineContext.Key<ConnectionElement>
        get() = Key
}
