package D8

import android.view.View
import androidx.room.util.getColumnIndexOrThrow
import androidx.viewbinding.ViewBindings
import androidx.sqlite.SQLiteStatement

/** The app's merged statement helpers. */
object g_2 {
    /** Index of the named result column; throws IllegalArgumentException when there is none. */
    @JvmStatic
    fun b0(statement: SQLiteStatement, name: String): Int = getColumnIndexOrThrow(statement, name)

    /** The view with [id] in [root]'s tree, or null: view binding's child lookup. */
    @JvmStatic
    fun W(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
}
