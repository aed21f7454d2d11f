package app.history

// The branches of ActionClickListener2 moved aside, lines unchanged: kinds 4 and else hand the
// click to AppLovin SDK internals (not served), and no app code selects them.

import com.applovin.impl.b2_2
import com.applovin.impl.c2_2

/**
 * Any kind other than 4, unknown ones included, takes the second call, so the stored objects must
 * match its casts.
 */
class ActionClickListener2 {
    override fun onClick(view: View) {
        when (kind) {
            // Kinds 4 and else forward the click with the original arguments; dialog is an
            // Activity in these kinds, not a sheet.
            4 -> b2_2.U(
                payload as b2_2,
                context as com.applovin.impl.sdk.ad.b_2,
                extra as com.applovin.impl.sdk.l,
                dialog as Activity,
                view
            )
            else -> c2_2.W(
                payload as c2_2,
                context as com.applovin.impl.sdk.ad.b_2,
                extra as com.applovin.impl.sdk.l,
                dialog as Activity,
                view
            )
        }
    }
}
