package ads.manager

/**
 * Hands the value its live data fires with (a reward result, a load state) to the wrapped
 * callback. The kind tells the call sites apart; every kind forwards.
 */
class AdCallbackForwarder(val callback: Function1<*, *>?, val kind: Int) : (Any?) -> Unit {
    /**
     * The cast is unchecked. The wrapped callback must accept whatever the live data fires, or it
     * throws at call time. A null callback does nothing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        (callback as ((Any?) -> Any?)?)?.invoke(value)
    }
}
