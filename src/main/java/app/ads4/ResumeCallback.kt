/*
 * Acts as a one-argument callback whose behaviour is chosen by kind. Kind 0 resumes the
 * continuation with false, and kind 1 resumes it with Unit. Any other kind treats target as a
 * database name and throws, wrapping p1 as the cause.
 */
package app.ads4

import kotlinx.coroutines.CancellableContinuation

class ResumeCallback(
    val target: Any,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val continuation = target as CancellableContinuation<Any?>
                // Resumption is skipped once the continuation is no longer active.
                if (continuation.isActive) continuation.resumeWith(Result.success(false))
            }

            1 -> {
                val done = Unit
                (target as CancellableContinuation<Any?>).resumeWith(Result.success(done))
                return done
            }

            else -> {
                val e = p1 as Throwable
                throw IllegalStateException(
                    "Unable to open database '${target as String}'. Was a proper path / name used in Room's database builder?",
                    e
                )
            }
        }
    }
}
