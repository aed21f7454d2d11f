/*
 * A callback whose body is chosen by variant: each variant casts the shared holder's element to a
 * different ad type, shows or fills the ad in the container or clears it, and runs onLoaded. The
 * p1 argument is ignored in every branch.
 */
package ads.manager

import android.widget.FrameLayout
import kotlin.jvm.internal.Ref

class AdLoadCallback(
    val adHolder: Ref.ObjectRef<*>,
    val adContainer: FrameLayout?,
    val onLoaded: (() -> Unit)?,
    val variant: Int
) : Function1<Any, Unit> {

    /**
     * Reorders the arguments and fixes variant to 1, the onLoaded-first, populate-native-ad path.
     */
    constructor(
        onLoaded: (() -> Unit)?,
        adHolder: Ref.ObjectRef<*>,
        adContainer: FrameLayout?
    ) : this(adHolder, adContainer, onLoaded, 1)

    // `variant` selects which callback body this instance runs.
    override fun invoke(p1: Any) {
        when (variant) {
            0 -> {
                (adHolder.element as AdViewHolder).showInLayout(adContainer)
                onLoaded?.invoke()
            }
            1 -> {
                // Here onLoaded runs before the native ad is populated, the opposite order to
                // variants 0 and 2.
                onLoaded!!.invoke()
                ((adHolder.element as NativeAdLoader).populateNativeAd(adContainer, null))
            }
            2 -> {
                if (!(adHolder.element as NativeAdLoader).isAdLoaded()) {
                    adContainer?.removeAllViews()
                }
                onLoaded?.invoke()
            }
            else -> {
                // A null container skips attaching, but onLoaded still runs.
                adContainer?.let { (adHolder.element as CollapsibleBannerManager).attachLayout(it) }
                onLoaded?.invoke()
            }
        }
    }
}
