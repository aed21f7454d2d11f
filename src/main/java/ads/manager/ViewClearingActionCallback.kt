package ads.manager

import android.widget.FrameLayout

class ViewClearingActionCallback(
    val adContainer: FrameLayout?,
    val onDismissed: (() -> Unit)?,
    val variant: Int
) : Function1<Unit, Unit> {
    // Every variant clears the container and runs the action.
    override fun invoke(p1: Unit) {
        // The container is emptied before onDismissed runs.
        adContainer?.removeAllViews()
        onDismissed?.invoke()
    }
}
