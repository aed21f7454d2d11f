/*
 * Turns a ResultModel or a CreationModel into one row insert, and kind picks the table: kind 0
 * writes to result and every other kind writes to creation. U gives the SQL text and N fills its
 * placeholders from the entity, so the two must agree on kind and column order. An entity of the
 * wrong model class for the kind fails the cast in N.
 */
package app.dispatch

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel

class InsertAdapter(
    val kind: Int,
) : D5.d_2(0) {
    override fun U(): String = when (kind) {
        // nullif turns a user_Id of 0 into NULL, so a model with id 0 gets a key chosen by SQLite
        // for the INTEGER primary key, while id 7 is stored as 7. OR IGNORE skips a row whose key
        // already exists, and no error is raised.
        0 -> "INSERT OR IGNORE INTO `result` (`rawValues`,`rawBytes`,`user_Id`,`format`,`isfavorite`,`userNotes`,`displayValue`,`scannedImagePath`,`dateInMillis`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?)"
        else -> "INSERT OR IGNORE INTO `creation` (`formattedData`,`user_Id`,`title`,`isfavorite`,`userNotes`,`_type`,`dateInMillis`) VALUES (?,nullif(?, 0),?,?,?,?,?)"
    }

    override fun N(statement: R1.c_2, entity: Any?) {
        when (kind) {
            0 -> {
                val model = entity as ResultModel
                statement.i(1, model.rawValues)
                val tmpRawBytes = model.rawBytes
                // Each nullable column takes the g call at its own index in place of a value, so
                // no placeholder is left unset when the field is null.
                if (tmpRawBytes == null) {
                    statement.g(2)
                } else {
                    statement.p(2, tmpRawBytes)
                }
                statement.c(3, model.user_Id.toLong())
                statement.c(4, model.format.toLong())
                // The Boolean is written as 1 or 0, and ModelQuery reads any non-zero value back
                // as true.
                val _tmp = if (model.isfavorite) 1L else 0L
                statement.c(5, _tmp)
                val userNotes = model.userNotes
                if (userNotes == null) {
                    statement.g(6)
                } else {
                    statement.i(6, userNotes)
                }
                val displayValue = model.displayValue
                if (displayValue == null) {
                    statement.g(7)
                } else {
                    statement.i(7, displayValue)
                }
                val scannedImagePath = model.scannedImagePath
                if (scannedImagePath == null) {
                    statement.g(8)
                } else {
                    statement.i(8, scannedImagePath)
                }
                statement.c(9, model.dateInMillis)
            }
            else -> {
                val model = entity as CreationModel
                statement.i(1, model.formattedData)
                statement.c(2, model.user_Id.toLong())
                val title = model.title
                if (title == null) {
                    statement.g(3)
                } else {
                    statement.i(3, title)
                }
                val _tmp = if (model.isfavorite) 1L else 0L
                statement.c(4, _tmp)
                val userNotes = model.userNotes
                if (userNotes == null) {
                    statement.g(5)
                } else {
                    statement.i(5, userNotes)
                }
                val type = model._type
                if (type == null) {
                    statement.g(6)
                } else {
                    statement.i(6, type)
                }
                statement.c(7, model.dateInMillis)
            }
        }
    }
}
