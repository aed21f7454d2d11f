package androidx.lifecycle

/**
 * The app's DefaultLifecycleObserver under its R8 name: [h] create, [e] start, [a] resume, [d]
 * pause, [l] stop, [k] destroy.
 */
interface e_2 : DefaultLifecycleObserver {
    fun h(owner: w_2)
    fun e(owner: w_2)
    fun a(owner: w_2)
    fun d(owner: w_2)
    fun l(owner: w_2)
    fun k(owner: w_2)

    override fun onCreate(owner: LifecycleOwner) = h(owner)
    override fun onStart(owner: LifecycleOwner) = e(owner)
    override fun onResume(owner: LifecycleOwner) = a(owner)
    override fun onPause(owner: LifecycleOwner) = d(owner)
    override fun onStop(owner: LifecycleOwner) = l(owner)
    override fun onDestroy(owner: LifecycleOwner) = k(owner)
}
