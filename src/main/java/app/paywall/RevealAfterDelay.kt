/*
 * Counts the shared ref down in 100 ms steps, so a restarted call resumes where it left off; 250
 * ms waits 300.
 */
package app.paywall

import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

internal suspend fun revealAfterDelay(remainingMs: Ref.LongRef, frame: ImageView, onReveal: () -> Unit) {
    while (remainingMs.element > 0L) {
        delay(100L)
        remainingMs.element -= 100L
    }
    // The check keeps onReveal from running again.
    if (frame.visibility != View.VISIBLE) {
        frame.visibility = View.VISIBLE
        onReveal()
    }
}
