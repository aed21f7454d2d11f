package app.dispatch

class SchemaMigration(
    startVersion: Int,
    endVersion: Int,
    val variant: Int,
) : N1.a_2(startVersion, endVersion) {
    /**
     * variant 0 adds isfavorite, 1 rebuilds tables keyed by user_Id, any other value adds
     * userNotes.
     */
    override fun b(database: S1.a_2) {
        when (variant) {
            0 -> {
                // NOT NULL on an added column needs the default, which gives existing rows 0.
                database.v("ALTER TABLE creation ADD COLUMN isfavorite INTEGER default 0 NOT NULL")
                database.v("ALTER TABLE result ADD COLUMN isfavorite INTEGER default 0 NOT NULL")
            }
            1 -> {
                // Rebuilds both tables with user_Id as the primary key
                try {
                    database.v("CREATE TABLE IF NOT EXISTS `scan_data_temp`(`user_Id` INTEGER NOT NULL,`rawValues`TEXT NOT NULL,`rawBytes`BLOB,`format`INTEGER NOT NULL,`isfavorite`INTEGER NOT NULL,`displayValue`TEXT,`scannedImagePath`TEXT,`dateInMillis`INTEGER NOT NULL,PRIMARY KEY(`user_Id`))")
                    // user_Id is left out of the copy, so every copied row gets a fresh id from
                    // the INTEGER PRIMARY KEY.
                    database.v("INSERT INTO scan_data_temp(rawValues, rawBytes, format, isfavorite, displayValue, scannedImagePath, dateInMillis) SELECT rawValues,rawBytes,format,isfavorite,displayValue,scannedImagePath,dateInMillis FROM result")
                    // The old table is dropped only after its rows are copied; the rename then
                    // takes its place.
                    database.v("DROP TABLE result")
                    database.v("ALTER TABLE scan_data_temp RENAME TO result")


                    database.v("CREATE TABLE IF NOT EXISTS `generate_data_temp`(`formattedData` TEXT NOT NULL,`user_Id` INTEGER NOT NULL,`title`TEXT,`isfavorite` INTEGER NOT NULL,`_type` TEXT,`dateInMillis` INTEGER NOT NULL,PRIMARY KEY(`user_Id`))")
                    database.v("INSERT INTO generate_data_temp(formattedData,title,isfavorite,_type,dateInMillis) SELECT formattedData,title,isfavorite,_type,dateInMillis FROM creation")
                    database.v("DROP TABLE creation")
                    database.v("ALTER TABLE generate_data_temp RENAME TO creation")

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                try {
                    // Failure here, such as a column that already exists, is logged and the
                    // migration carries on.
                    database.v("ALTER TABLE creation ADD COLUMN userNotes TEXT")
                    database.v("ALTER TABLE result ADD COLUMN userNotes TEXT")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
