/*
 * Runs one parameterised SQL statement: subclasses supply the SQL text and binding, and execute
 * prepares, binds and steps it once, closing it through use.
 */
package app.ads.dispatch

import dbutil.ConnectionUtils
import sqlite.DbConnection
import sqlite.DbStatement

abstract class StatementExecutor {
    fun execute(connection: DbConnection, parameter: Any?): Int {
        // A null parameter never reaches the database and reports zero changed rows.
        if (parameter == null) return 0
        val sql = sql()
        connection.prepare(sql).use { statement ->
            bind(statement, parameter)
            statement.step()
        }
        return ConnectionUtils.getTotalChangedRows(connection)
    }

    abstract fun sql(): String
    abstract fun bind(statement: DbStatement, parameter: Any)
}
