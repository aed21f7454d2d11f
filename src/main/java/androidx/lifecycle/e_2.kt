package androidx.lifecycle

/**
 * The app's lifecycle observer under its merged names, on [DefaultLifecycleObserver]: [a] on
 * create, [l] on start, [d] on resume, [e] on pause, [h] on stop, [k] on destroy. Each does
 * nothing unless overridden.
 */
interface e_2 : DefaultLifecycleObserver {
    fun a(owner: w_2) {}
    fun l(owner: w_2) {}
    fun d(owner: w_2) {}
    fun e(owner: w_2) {}
    fun h(owner: w_2) {}
    fun k(owner: w_2) {}

    override fun onCreate(owner: LifecycleOwner) = a(owner)
    override fun onStart(owner: LifecycleOwner) = l(owner)
    override fun onResume(owner: LifecycleOwner) = d(owner)
    override fun onPause(owner: LifecycleOwner) = e(owner)
    override fun onStop(owner: LifecycleOwner) = h(owner)
    override fun onDestroy(owner: LifecycleOwner) = k(owner)
}
