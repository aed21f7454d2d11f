package ads.manager

/** The load and show callbacks of the loaders name the same invoker. */
typealias AdCallbackInvoker = AdEventInvoker
/**
 * Both are aliases, so one invoker serves both the load and the show paths.
 */
typealias InvokeCallback = AdEventInvoker

/**
 * Runs an ad callback (loaded, shown, clicked, closed, failed, ...) when its live data fires. The
 * kind tells the call sites apart; every kind runs the wrapped action.
 */
class AdEventInvoker(val kind: Int, val action: (() -> Unit)?) : (Unit) -> Unit {
    /**
     * The Unit is ignored and a null action does nothing. kind never changes what runs.
     */
    override fun invoke(p1: Unit) {
        action?.invoke()
    }
}
