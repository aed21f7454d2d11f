package androidx.lifecycle

/**
 * The app's lifecycle observer under its merged names, on [DefaultLifecycleObserver]: [a] on
 * create, [l] on start, [d] on resume, [e] on pause, [h] on stop, [k] on destroy. Each does
 * nothing unless overridden.
 */
interface e_2 : DefaultLifecycleObserver {
    /**
     * Empty defaults let an implementer override only the events it needs.
     */
    fun a(owner: LifecycleOwner) {}
    fun l(owner: LifecycleOwner) {}
    fun d(owner: LifecycleOwner) {}
    fun e(owner: LifecycleOwner) {}
    fun h(owner: LifecycleOwner) {}
    fun k(owner: LifecycleOwner) {}

    /**
     * Overriding an onX method directly replaces this forwarding, so its short-named method is no
     * longer called.
     */
    override fun onCreate(owner: LifecycleOwner) = a(owner)
    override fun onStart(owner: LifecycleOwner) = l(owner)
    override fun onResume(owner: LifecycleOwner) = d(owner)
    override fun onPause(owner: LifecycleOwner) = e(owner)
    override fun onStop(owner: LifecycleOwner) = h(owner)
    override fun onDestroy(owner: LifecycleOwner) = k(owner)
}
