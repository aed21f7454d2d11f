package S1

import androidx.sqlite.db.SupportSQLiteDatabase

/** The database a migration runs on, under the app's merged name; v() runs one SQL statement. */
class a_2(private val database: SupportSQLiteDatabase) : SupportSQLiteDatabase by database {
    fun v(sql: String) = database.execSQL(sql)
}
