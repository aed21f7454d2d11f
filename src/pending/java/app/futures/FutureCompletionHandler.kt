/*
 * Provides a one-argument callback whose branch is fixed by kind when it is built. With kind 0 the
 * argument is a Throwable or null and target is cast to k. Null forwards the scope's completed
 * value, a CancellationException sets d and tries to cancel b, and any other error goes to b. With
 * any other kind, the argument is compared with the target file's name, and a match passes the
 * signal and Unit to a_2.Q.
 */
package app.futures

import coroutines.CoroutineScope
import coroutines.ResultValue
import signals.CompletionSignal
import android.support.v4.media.session.a_2
import androidx.concurrent.futures.k
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

/**
 * Completion callback shared by two uses: kind 0 forwards a finished job's outcome
 * to a future completer, any other kind signals once the given file name is seen.
 */
class FutureCompletionHandler(
    val target: Any,
    val future: CoroutineScope,
    val kind: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val ex = value as Throwable?
                val future = target as k

                // A null argument is the success path. Here the scope must also be a ResultValue,
                // or the cast throws.
                if (ex == null) {
                    val future2 = this.future as ResultValue<*>
                    future.a(future2.completedValue())
                } else if (ex is CancellationException) {
                    future.d = true
                    val futureToCancel = future.b
                    // d is set to true before this check. The three fields are cleared only when
                    // cancel(true) returns true, so they stay set if b is null or the cancel
                    // fails.
                    if (futureToCancel != null && futureToCancel.b.cancel(true)) {
                        future.a = null
                        future.b = null
                        future.c = null
                    }
                } else {
                    future.b(ex)
                }
            }
            else -> {
                // A null value never matches, because File.name is non-null. For example, "a.txt"
                // matches only a File whose last path segment is a.txt.
                if (value as String? == (target as File).name) {
                    a_2.Q(future as CompletionSignal, Unit)
                }
            }
        }
    }
}
