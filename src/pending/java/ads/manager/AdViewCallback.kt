package ads.manager

import android.widget.FrameLayout
import kotlin.jvm.internal.Ref

/**
 * Observes a load for [AdLoadAction] and shows its ad in the container, by kind: 0 the banner of an
 * [AdViewHolder], 1 the native ad of a [NativeAdLoader], 3 a collapsible banner; kind 2 is a native
 * load that was refused, which empties the container. Each then runs its action.
 */
class AdViewCallback(
    val ref: Ref.ObjectRef<*>,
    val container: FrameLayout?,
    val action: (() -> Unit)?,
    val kind: Int
) : (Any?) -> Unit {

    constructor(action: (() -> Unit)?, loaderRef: Ref.ObjectRef<NativeAdLoader>, container: FrameLayout?) :
        this(loaderRef, container, action, 1)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> (ref.element as AdViewHolder).showInLayout(container)
            1 -> (ref.element as NativeAdLoader).populateNativeAd(container, null)
            2 -> container?.removeAllViews()
            else -> container?.let { (ref.element as CollapsibleBannerManager).attachLayout(it) }
        }
        action?.invoke()
    }
}
