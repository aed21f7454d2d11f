package androidx.lifecycle

/**
 * The app's MutableLiveData as R8 merged it: [i] posts a value from any thread, [j] sets it on the
 * main thread.
 */
open class H_2<T> : MutableLiveData<T> {
    constructor() : super()
    /**
     * Starts holding value, so a new observer receives it at once.
     */
    constructor(value: T) : super(value)

    /**
     * A value posted here is applied later on the main thread.
     */
    fun i(value: T) = postValue(value)

    fun j(value: T) {
        setValue(value)
    }
}
