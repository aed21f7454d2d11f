package ads.manager

// Moved aside from ads/manager/NativeAdCallback2.kt, lines unchanged: the branches of that
// grab-bag that only InMobi SDK code selects (InMobi is not served).

import ads.sdk.AdErrorInfo
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Hd
import com.inmobi.media.cf
import com.inmobi.media.xb

/**
 * Every variant other than 2 takes the else branch, so the stored values must then be an xb, a
 * String and an AdErrorInfo.
 */
class NativeAdCallback2(
    val target: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val variant: Int
) : Function1<Any, Any> {
    /**
     * The invoke argument must be an InMobiNative for variant 2 and a Throwable otherwise, or the
     * cast throws ClassCastException.
     */
    override fun invoke(p1: Any): Any {
        when (variant) {
            2 ->
                return Hd.a(
                    target as Hd, firstArg as cf,
                    secondArg as AdMetaInfo, p1 as InMobiNative
                )
            else ->
                return xb.a(
                    target as xb,
                    firstArg as String,
                    secondArg as AdErrorInfo,
                    p1 as Throwable
                )
        }
    }
}
