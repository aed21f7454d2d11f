package app.actions

import android.content.Context

/**
 * Function selected by choose: 0 formats a label pair (the other kinds, InMobi's, are moved aside).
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
            // Kinds 1 and above, which only InMobi SDK code selects, are in ContextFunctionSdkBranches.kt.
            else -> Unit
        }
    }
}
