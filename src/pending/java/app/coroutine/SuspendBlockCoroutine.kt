package app.coroutine

import C7.b_2
import E7.g_2

// Continuation that runs [block] with [receiver] on its first resume and returns the result on the second
class SuspendBlockCoroutine(
    completion: b_2<Any?>,
    val receiver: b_2<Any?>,
    val block: Function2<Any?, Any?, Any?>
) : g_2(completion) {
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val label = this.label
        // Label 0 runs the block, label 1 returns the resumed result, and any later resume throws.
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
