package androidx.lifecycle

/**
 * The app's MediatorLiveData as R8 merged it: [i] posts a value from any thread, [j] sets it on
 * the main thread.
 */
open class G_2<T> : MediatorLiveData<T>() {
    /**
     * postValue may skip a value if another is posted before the main thread applies it.
     */
    fun i(value: T) = postValue(value)

    /**
     * Main thread only.
     */
    fun j(value: T) {
        setValue(value)
    }
}
