package androidx.lifecycle

/** The app's merged name for the process's lifecycle: [i] is [ProcessLifecycleOwner.get]. */
object M_2 {
    /**
     * One owner for the whole process; it never dispatches ON_DESTROY.
     */
    @JvmField
    val i: LifecycleOwner = ProcessLifecycleOwner.get()
}
