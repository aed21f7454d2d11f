package app.ads4

import kotlinx.coroutines.CancellableContinuation

/**
 * Ends the welcome ad flow's wait: kind 0 (the ad loaded) resumes with true, any other kind (the
 * ad may not be shown) with false. A continuation already resumed or cancelled is left alone.
 */
class ResumeFlag(
    val continuation: CancellableContinuation<Any>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // The isActive check matters: resuming an already resumed continuation throws
        // IllegalStateException.
        if (continuation.isActive) continuation.resumeWith(Result.success(kind == 0))
    }
}
