/*
 * Builds the delete and update statements for the result and creation tables, and kind picks one
 * of four: 0 and 1 delete a result or creation row, 2 and 3 update one. b gives the SQL and a
 * fills its placeholders from the entity. For a given kind the two must agree on placeholder count
 * and order, and the entity must be the model class that kind expects.
 */
package app.dispatch

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel

class ModifyAdapter(
    val kind: Int,
) : J1.d_2() {
    override fun b(): String = when (kind) {
        // Deletes match on user_Id alone, so only that one field of the model is used. A key with
        // no row deletes nothing.
        0 -> "DELETE FROM `result` WHERE `user_Id` = ?"
        1 -> "DELETE FROM `creation` WHERE `user_Id` = ?"
        // The key appears twice, once in SET and again in WHERE, so the row found by the model's
        // user_Id is rewritten with that same key. OR ABORT makes a constraint failure stop this
        // statement.
        2 -> "UPDATE OR ABORT `result` SET `rawValues` = ?,`rawBytes` = ?,`user_Id` = ?,`format` = ?,`isfavorite` = ?,`userNotes` = ?,`displayValue` = ?,`scannedImagePath` = ?,`dateInMillis` = ? WHERE `user_Id` = ?"
        else -> "UPDATE OR ABORT `creation` SET `formattedData` = ?,`user_Id` = ?,`title` = ?,`isfavorite` = ?,`userNotes` = ?,`_type` = ?,`dateInMillis` = ? WHERE `user_Id` = ?"
    }

    override fun a(statement: R1.c_2, entity: Any?) {
        when (kind) {
            0 -> {
                val model = entity as ResultModel
                statement.c(1, model.user_Id.toLong())
            }
            1 -> {
                val model = entity as CreationModel
                statement.c(1, model.user_Id.toLong())
            }
            2 -> {
                val model = entity as ResultModel
                statement.i(1, model.rawValues)
                val tmpRawBytes = model.rawBytes
                if (tmpRawBytes == null) {
                    statement.g(2)
                } else {
                    statement.p(2, tmpRawBytes)
                }
                statement.c(3, model.user_Id.toLong())
                statement.c(4, model.format.toLong())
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
                // Index 10 is the WHERE placeholder and gets the same user_Id as index 3, so a
                // model with user_Id 4 updates the row whose key is already 4.
                statement.c(10, model.user_Id.toLong())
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
                // Index 8 fills the WHERE clause of the creation update, again with the model's
                // own user_Id.
                statement.c(8, model.user_Id.toLong())
            }
        }
    }
}
