package N1

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Room's schema migration under the app's merged name; b() does the work of migrate(). */
abstract class a_2(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    abstract fun b(database: S1.a_2)

    override fun migrate(db: SupportSQLiteDatabase) = b(S1.a_2(db))
}
