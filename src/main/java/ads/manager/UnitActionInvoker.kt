package ads.manager

class UnitActionInvoker(
    val variant: Int,
    val action: (() -> Unit)?
) : Function1<Any, Unit> {
    // Every variant runs the same action.
    override fun invoke(p1: Any) {
        // The argument is ignored; a null action makes the call a no-op.
        action?.invoke()
    }
}
