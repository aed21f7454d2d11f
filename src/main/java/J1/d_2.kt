package J1

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * The app's merged name for Room's delete-or-update adapter: b() gives the SQL, a() binds an
 * entity to it, and c() runs it for one entity and returns the number of rows changed.
 */
abstract class d_2 : EntityDeleteOrUpdateAdapter<Any?>() {
    abstract fun b(): String

    abstract fun a(statement: R1.c_2, entity: Any?)

    /**
     * Rows changed by this one statement for this entity; 0 when no row matched.
     */
    fun c(connection: SQLiteConnection, entity: Any?): Int = handle(connection, entity)

    override fun createQuery(): String = b()

    override fun bind(statement: SQLiteStatement, entity: Any?) = a(R1.c_2(statement), entity)
}
