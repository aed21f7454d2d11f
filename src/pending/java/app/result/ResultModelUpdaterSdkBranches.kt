package app.result

// Moved aside from app/result/ResultModelUpdater.kt, lines unchanged: its last branch, which only
// InMobi SDK code selects (InMobi is not served).

import com.inmobi.ads.InMobiNative
import com.inmobi.media.Hd

class ResultModelUpdater(
    private val kind: Int,
    private val target: Any?,
    private val starred: Boolean
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val target = this.target
        when (kind) {
            else -> {
                // Every kind reaches else, so target must be an Hd and input an InMobiNative, or
                // the cast throws.
                val hd = target as Hd
                val nativeAd = input as InMobiNative
                return Hd.a(starred, hd, nativeAd)
            }
        }
    }
}
