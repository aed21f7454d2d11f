package app.holder

// Moved aside from app/holder/SwitchClickListener.kt, lines unchanged: its kind 13 (InMobi's ad
// guide link) and its last branch (Mintegral's feedback radio buttons), which only those SDKs'
// code selects (neither is served).

import android.view.View
import android.widget.RadioButton
import com.inmobi.media.il
import com.inmobi.media.ads.network.inmobiJson.model.Image
import com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout

class SwitchClickListener(
    val kind: Int,
    val target: Any,
    val aux: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // target and aux must be the types cast below, or the click throws ClassCastException
            // before the call.
            13 -> run {
                    val callbacks = target as il
                    val mAdGuideLink = aux as Image
                    il.a(callbacks, mAdGuideLink, view)
                }
            else -> run {
                // Every kind above 13 and any negative kind lands here, so an unexpected kind is
                // treated as a feedback radio click.
                val linerLayout = target as FeedBackLinerLayout
                // aux is the RadioButton stored at construction. The clicked view is passed
                // separately, so the two need not be the same view.
                val rb = aux as RadioButton
                FeedBackLinerLayout.b(linerLayout, rb, view)
            }
        }
    }
}
