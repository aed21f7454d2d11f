package listeners

/** An ad that failed to load: the flow goes on with [onClose]. */
class AdFailedCallback(private val onClose: () -> Unit) : (String?) -> Unit {
    override fun invoke(error: String?) {
        // The error is dropped; a failure goes on just as a close does.
        onClose()
    }
}
