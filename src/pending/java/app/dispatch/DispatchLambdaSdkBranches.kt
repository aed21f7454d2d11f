package app.dispatch

// Moved aside from app/dispatch/DispatchLambda.kt, lines unchanged: its kinds 10 to 13, which
// only InMobi SDK code selects (InMobi is not served).

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Ej
import com.inmobi.media.Hd
import com.inmobi.media.Jg
import com.inmobi.media.tm
import com.inmobi.media.ub

/**
 * Kinds 10 to 12 all call Hd.a with the same receiver and native ad, and the captured object's
 * type selects the overload. Any other kind but 13 returns Unit without touching its arguments.
 */
class DispatchLambda(
    val kind: Int,
    val receiver: Any?,
    val captured: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (this.kind) {
            10 -> { Hd.a(this.receiver as Hd, this.captured as tm, p1 as InMobiNative) }
            11 -> { Hd.a(this.receiver as Hd, this.captured as InMobiAdRequestStatus, p1 as InMobiNative) }
            12 -> { Hd.a(this.receiver as Hd, this.captured as AdMetaInfo, p1 as InMobiNative) }
            13 -> { ub.a(this.receiver as ub, this.captured as Jg, p1 as Ej) }
            else -> Unit
        }
    }
}
