package D5

import androidx.room.EntityInsertAdapter
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * The app's merged name for Room's insert adapter: U() gives the SQL and N() binds an entity to
 * it; insert() comes from Room. InsertAdapter passes 0, the merged class's selector, which the
 * adapter needs nothing from.
 */
abstract class d_2(@Suppress("UNUSED_PARAMETER") selector: Int) : EntityInsertAdapter<Any?>() {
    /**
     * The insert SQL. createQuery returns it, and Room prepares it for each insert.
     */
    abstract fun U(): String

    abstract fun N(statement: R1.c_2, entity: Any?)

    override fun createQuery(): String = U()

    /**
     * Wraps the statement so subclasses bind through c_2's short names. The wrapper delegates, so
     * every bind reaches the same statement.
     */
    override fun bind(statement: SQLiteStatement, entity: Any?) = N(R1.c_2(statement), entity)

    companion object {
        /** Rows changed by the connection's last statement. */
        @JvmStatic
        fun j0(connection: SQLiteConnection): Int = getTotalChangedRows(connection)
    }
}
