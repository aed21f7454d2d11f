package D8

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement

/** The app's merged statement helpers. */
object g_2 {
    /** Index of the named result column; throws IllegalArgumentException when there is none. */
    @JvmStatic
    fun b0(statement: SQLiteStatement, name: String): Int = getColumnIndexOrThrow(statement, name)
}
