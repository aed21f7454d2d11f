package app.coroutine

import C7.b_2
import E7.c_2
import kotlin.coroutines.CoroutineContext

// Continuation bound to [context] that runs [block] with [receiver] on its first resume and returns the result on the second
class ContextBlockCoroutine(
    completion: b_2<Any?>,
    context: CoroutineContext,
    val block: Function2<Any?, Any?, Any?>,
    val receiver: b_2<Any?>
) : c_2(completion, context) {
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val label = this.label
        // Label 0 runs the block in the bound context, label 1 returns the resumed result, and any
        // later resume throws.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            this.label = 2
            return result.getOrThrow()
        }
        this.label = 1
        // A failure passed to the first resume is rethrown before the block runs.
        result.getOrThrow()
        return block.invoke(receiver, this)
    }
}
