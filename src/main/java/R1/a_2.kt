package R1

import androidx.sqlite.SQLiteConnection

/** A database connection under the app's merged name; N() prepares a statement. */
class a_2(private val connection: SQLiteConnection) : SQLiteConnection by connection {
    /**
     * Every other connection call goes to the wrapped connection. The caller owns the returned
     * statement and must close it.
     */
    fun N(sql: String): c_2 = c_2(connection.prepare(sql))
}
