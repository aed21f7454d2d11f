package app.paywall

import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization.PaywallHostActivity
import kotlin.jvm.internal.Ref

/**
 * Runs [revealAfterDelay] inside a lifecycle-bound block of [activity], which makes [frame]
 * visible once [Ref.LongRef.element] ms have been counted down.
 */
internal suspend fun revealWhenStarted(
    activity: PaywallHostActivity,
    remainingMs: Ref.LongRef,
    frame: ImageView,
    onReveal: () -> Unit,
) {
    // Because remainingMs is shared, a rerun of this block continues from the time left instead of
    // the full delay.
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        revealAfterDelay(remainingMs, frame, onReveal)
    }
}
