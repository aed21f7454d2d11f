/*
 * Applies one of three schema changes to the result and creation tables when Room moves a database
 * between the versions passed in. The variant value, not the version numbers, decides which change
 * runs.
 */
package app.dispatch

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SchemaMigration(
    startVersion: Int,
    endVersion: Int,
    val variant: Int,
) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        when (variant) {
            0 -> {
                // Adding a NOT NULL column needs the default, which also sets the flag to 0 on
                // every existing row.
                database.execSQL("ALTER TABLE creation ADD COLUMN isfavorite INTEGER default 0 NOT NULL")
                database.execSQL("ALTER TABLE result ADD COLUMN isfavorite INTEGER default 0 NOT NULL")
            }
            1 -> {
                // Rebuilds both tables with user_Id as the primary key
                try {
                    database.execSQL("CREATE TABLE IF NOT EXISTS `scan_data_temp`(`user_Id` INTEGER NOT NULL,`rawValues`TEXT NOT NULL,`rawBytes`BLOB,`format`INTEGER NOT NULL,`isfavorite`INTEGER NOT NULL,`displayValue`TEXT,`scannedImagePath`TEXT,`dateInMillis`INTEGER NOT NULL,PRIMARY KEY(`user_Id`))")
                    // user_Id is not copied, so each copied row receives a new key from the
                    // INTEGER primary key column in place of its old id.
                    database.execSQL("INSERT INTO scan_data_temp(rawValues, rawBytes, format, isfavorite, displayValue, scannedImagePath, dateInMillis) SELECT rawValues,rawBytes,format,isfavorite,displayValue,scannedImagePath,dateInMillis FROM result")
                    // The old table must be dropped before the rename, because the new table takes
                    // its name.
                    database.execSQL("DROP TABLE result")
                    database.execSQL("ALTER TABLE scan_data_temp RENAME TO result")


                    database.execSQL("CREATE TABLE IF NOT EXISTS `generate_data_temp`(`formattedData` TEXT NOT NULL,`user_Id` INTEGER NOT NULL,`title`TEXT,`isfavorite` INTEGER NOT NULL,`_type` TEXT,`dateInMillis` INTEGER NOT NULL,PRIMARY KEY(`user_Id`))")
                    database.execSQL("INSERT INTO generate_data_temp(formattedData,title,isfavorite,_type,dateInMillis) SELECT formattedData,title,isfavorite,_type,dateInMillis FROM creation")
                    database.execSQL("DROP TABLE creation")
                    database.execSQL("ALTER TABLE generate_data_temp RENAME TO creation")

                } catch (e: Exception) {
                    // A failure in any step is printed and swallowed, so migrate returns normally
                    // and the rest of this block does not run. That includes the creation rebuild
                    // when the result rebuild fails.
                    e.printStackTrace()
                }
            }
            else -> {
                try {
                    database.execSQL("ALTER TABLE creation ADD COLUMN userNotes TEXT")
                    database.execSQL("ALTER TABLE result ADD COLUMN userNotes TEXT")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
