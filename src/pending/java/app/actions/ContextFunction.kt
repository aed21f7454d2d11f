package app.actions

import android.content.Context
import com.inmobi.sdk.InMobiSdk

/**
 * Function selected by choose: 0 formats a label pair, 1 and any other value pass a String to
 * InMobiSdk.
 */
class ContextFunction(
    val context: Context,
    val choose: Int
) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return when (choose) {
            0 -> {
                // Unchecked cast; p1 must be a Pair whose first item is a string resource id, else
                // ClassCastException.
                val (nameId, value) = p1 as Pair<Int, Any?>
                context.getString(nameId)+" : "+value
            }
            1 -> {
                InMobiSdk.b(context, p1 as String)
            }
            else -> {
                InMobiSdk.a(context, p1 as String)
            }
        }
    }
}
