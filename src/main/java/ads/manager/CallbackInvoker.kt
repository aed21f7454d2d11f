package ads.manager

/**
 * A function that ignores its argument and invokes the optional [callback], if any.
 *
 * @param callback The optional no-arg callback to invoke.
 */
class CallbackInvoker(
    private val callback: (() -> Unit)?,
) : (Unit) -> Unit {

    /**
     * The Unit argument is ignored; a null callback makes this a no-op.
     */
    override fun invoke(unit: Unit) {
        callback?.invoke()
    }
}
