package app.startup

/** Told once the ad SDK's initialisation has finished, or failed and left ads off. */
fun interface InitCallback {
    /**
     * As an operator invoke, the callback can be called like a function: callback().
     */
    operator fun invoke()
}
