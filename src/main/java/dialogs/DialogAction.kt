package dialogs

/** A dialog's action by [kind]: 10, the camera permission prompt's "not now", leaves things as they are. */
class DialogAction(val kind: Int) : () -> Unit {
    /**
     * Does nothing for every kind; "not now" needs no action.
     */
    override fun invoke() = Unit
}
