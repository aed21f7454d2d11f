package ads.manager

import android.widget.FrameLayout

class ViewClearingMessageCallback(
    val adContainer: FrameLayout?,
    val onError: ((String) -> Unit)?,
    val variant: Int
) : Function1<String, Unit> {
    // Every variant clears the container and forwards the message.
    override fun invoke(p1: String) {
        // Clearing happens before the message is forwarded, so the handler sees an empty
        // container.
        adContainer?.removeAllViews()
        onError?.invoke(p1)
    }
}
