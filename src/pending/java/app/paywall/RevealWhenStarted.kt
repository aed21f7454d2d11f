package app.paywall

import android.widget.ImageView
import androidx.lifecycle.h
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
    activity.h {
        revealAfterDelay(remainingMs, frame, onReveal)
    }
}
