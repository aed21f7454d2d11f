package ads.manager

import android.widget.FrameLayout
import kotlin.jvm.internal.Ref

/**
 * Observes a native load that failed: the container is emptied of its loading layout, then
 * [onFailed] is told. The loader stays cached, so the next load for its key requests again.
 */
class NativeAdErrorCallback(
    val loaderRef: Ref.ObjectRef<NativeAdLoader>,
    val container: FrameLayout?,
    val onFailed: ((Any?) -> Unit)?,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        container?.removeAllViews()
        onFailed?.invoke(error)
    }
}
