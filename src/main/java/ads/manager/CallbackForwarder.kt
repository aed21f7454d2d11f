/*
 * Forwards one value to a stored callback, first casting the value to the type chosen by kind;
 * kind 0 passes it through unchanged.
 */
package ads.manager

import events.AdResultEvent

@Suppress("UNCHECKED_CAST")
class CallbackForwarder(private val callback: ((Any?) -> Unit)?, private val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // Throws when callback is null; every other kind skips the call instead.
            0 -> callback!!.invoke(value)


            1, 3, 5, 7, 9, 11 -> (callback as? ((AdResultEvent) -> Unit))?.invoke(value as AdResultEvent)


            14 -> (callback as? ((AdState) -> Unit))?.invoke(value as AdState)
            15, 16 -> (callback as? ((String) -> Unit))?.invoke(value as String)

            else -> (callback as? ((Boolean) -> Unit))?.invoke(value as Boolean)
        }
    }
}
