package app.actions

// Moved aside from app/actions/ContextFunction.kt, lines unchanged: its kinds 1 and above, which
// only InMobi SDK code selects (InMobi is not served).

import android.content.Context
import com.inmobi.sdk.InMobiSdk

class ContextFunction(
    val context: Context,
    val choose: Int
) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        // Only 1 selects InMobiSdk.b; every other value of choose, including 0, calls InMobiSdk.a
        // with the same string.
        return when (choose) {
            1 -> {
                InMobiSdk.b(context, p1 as String)
            }
            else -> {
                InMobiSdk.a(context, p1 as String)
            }
        }
    }
}
