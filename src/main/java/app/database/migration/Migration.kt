/*
 * Defines one schema migration step between two version numbers. Subclasses implement migrate2
 * against a support database. migrateWithDriver adapts a driver connection by unwrapping the
 * support database it wraps, and throws NotImplementedError for any other kind of connection.
 */
package app.database.migration

import androidx.room.driver.SupportSQLiteConnection as SqliteConnectionWrapper
import androidx.sqlite.SQLiteConnection as DatabaseConnection
import androidx.sqlite.db.SupportSQLiteDatabase as SupportDatabase

abstract class Migration(@JvmField val startVersion: Int, @JvmField val endVersion: Int) {
    abstract fun migrate2(connection: SupportDatabase)

    fun migrateWithDriver(connection: DatabaseConnection) {
        // Only connections that wrap a support database can be migrated here
        if (connection !is SqliteConnectionWrapper) {
            throw NotImplementedError("Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function.")
        }
        // The unwrapped db is what migrate2 receives, so subclasses only ever see the
        // support-database API.
        this.migrate2(connection.db)
    }
}
