package ads.manager

import android.widget.FrameLayout

/**
 * Observes a banner or collapsible banner load that failed (kind 0 banner, 1 collapsible): the
 * container is emptied of its loading layout, then [onFailed] is told.
 */
class AdErrorCallback(
    val container: FrameLayout?,
    val onFailed: ((Any?) -> Unit)?,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        container?.removeAllViews()
        onFailed?.invoke(error)
    }
}
