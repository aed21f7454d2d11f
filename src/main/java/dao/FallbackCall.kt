/*
 * Room hands this delegate the connection at each lifecycle step. createAllTables builds both
 * tables on a new database and dropAllTables removes them. onOpen attaches the database's
 * invalidation tracker, and onPreMigrate drops FTS sync triggers before migrations run.
 * onValidateSchema rebuilds the expected layout of each table with table() and compares it with
 * what TableInfo.read finds on the connection.
 */
package dao

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.QRDatabase_Impl

/**
 * Creates, opens and checks the schema of version 4: the result and creation tables in the form
 * that SchemaMigration leaves them (user_Id the primary key, userNotes added last), with the
 * columns that the DAO's SQL names.
 */
class FallbackCall(private val db: QRDatabase_Impl) :
    RoomOpenDelegate(4, "38284056ba08647b48e8498f430d943f", "38284056ba08647b48e8498f430d943f") {

    override fun createAllTables(connection: SQLiteConnection) {
        // Column names, types and NOT NULL flags here must agree with table(), or onValidateSchema
        // rejects the database.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `result` (`user_Id` INTEGER NOT NULL, `rawValues` TEXT NOT NULL, `rawBytes` BLOB, `format` INTEGER NOT NULL, `isfavorite` INTEGER NOT NULL, `displayValue` TEXT, `scannedImagePath` TEXT, `dateInMillis` INTEGER NOT NULL, `userNotes` TEXT, PRIMARY KEY(`user_Id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `creation` (`formattedData` TEXT NOT NULL, `user_Id` INTEGER NOT NULL, `title` TEXT, `isfavorite` INTEGER NOT NULL, `_type` TEXT, `dateInMillis` INTEGER NOT NULL, `userNotes` TEXT, PRIMARY KEY(`user_Id`))")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        // Both drops use IF EXISTS, so a database missing either table does not fail here.
        connection.execSQL("DROP TABLE IF EXISTS `result`")
        connection.execSQL("DROP TABLE IF EXISTS `creation`")
    }

    override fun onCreate(connection: SQLiteConnection) {}

    override fun onOpen(connection: SQLiteConnection) = db.initInvalidationTracker(connection)

    override fun onPreMigrate(connection: SQLiteConnection) = dropFtsSyncTriggers(connection)

    override fun onPostMigrate(connection: SQLiteConnection) {}

    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val result = table(
            "result", "user_Id" to "INTEGER", "rawValues" to "TEXT", "rawBytes" to "BLOB", "format" to "INTEGER",
            "isfavorite" to "INTEGER", "displayValue" to "TEXT", "scannedImagePath" to "TEXT",
            "dateInMillis" to "INTEGER", "userNotes" to "TEXT"
        )
        val creation = table(
            "creation", "formattedData" to "TEXT", "user_Id" to "INTEGER", "title" to "TEXT",
            "isfavorite" to "INTEGER", "_type" to "TEXT", "dateInMillis" to "INTEGER", "userNotes" to "TEXT"
        )
        // result is checked before creation, and the first mismatch returns at once, so a broken
        // result table leaves creation unchecked.
        for (expected in listOf(result, creation)) {
            val found = TableInfo.read(connection, expected.name)
            if (expected != found) {
                // The message holds the failing table's name, then its expected description, then
                // the one found.
                return ValidationResult(false, "${expected.name}.\n Expected:\n$expected\n Found:\n$found")
            }
        }
        return ValidationResult(true, null)
    }

    /** A table as the schema above has it; INTEGER columns and rawValues, formattedData are NOT NULL. */
    private fun table(name: String, vararg columns: Pair<String, String>): TableInfo = TableInfo(
        name,
        columns.associate { (column, type) ->
            val notNull = type == "INTEGER" || column == "rawValues" || column == "formattedData"
            // For example, "format" to "INTEGER" gives notNull true and primary-key position 0,
            // and "displayValue" to "TEXT" gives notNull false. "user_Id" gives notNull true and
            // position 1, which makes it the only key column.
            column to TableInfo.Column(column, type, notNull, if (column == "user_Id") 1 else 0, null, TableInfo.CREATED_FROM_ENTITY)
        },
        emptySet(),
        emptySet()
    )
}
