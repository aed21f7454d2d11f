/*
 * Runs a SELECT on the given connection and turns each returned row into a model object, which it
 * returns in a list. The caller supplies the SQL, its string arguments in placeholder order, and
 * kind, which picks the column set that is read. The connection is cast to R1.a_2, and the
 * statement is the value of its N(sql). Each branch binds the arguments, fetches the needed column
 * positions once by name, builds one model per row and closes the statement in finally, whether
 * the mapping succeeds or throws. A query that matches no rows returns an empty list, not null.
 */
package app.dispatch

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel

// kind 0 maps the rows to ResultModel, any other kind maps them to CreationModel
class ModelQuery(
    val sql: String,
    val args: List<String>,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(connection: Any?): Any? {
        when (kind) {
            0 -> {
                val stmt = (connection as R1.a_2).N(sql)
                try {
                    // Arguments are bound as text at positions 1, 2, 3 and so on, in list order,
                    // so args must match the ? placeholders of sql one for one. An empty list
                    // binds nothing.
                    var idx = 1
                    for (arg in args) { stmt.i(idx, arg); idx++ }
                    // Column positions are fetched once by name before the row loop and reused for
                    // every row.
                    val _colRawValues = D8.g_2.b0(stmt, "rawValues")
                    val _colRawBytes = D8.g_2.b0(stmt, "rawBytes")
                    val _colUser_Id = D8.g_2.b0(stmt, "user_Id")
                    val _colFormat = D8.g_2.b0(stmt, "format")
                    val _colIsfavorite = D8.g_2.b0(stmt, "isfavorite")
                    val _colUserNotes = D8.g_2.b0(stmt, "userNotes")
                    val _colDisplayValue = D8.g_2.b0(stmt, "displayValue")
                    val _colScannedImagePath = D8.g_2.b0(stmt, "scannedImagePath")
                    val _colDateInMillis = D8.g_2.b0(stmt, "dateInMillis")
                    val _result = ArrayList<ResultModel>()
                    // Each pass, while stmt.L() returns true, maps one row. A result with no rows
                    // skips the loop and returns the empty list.
                    while (stmt.L()) {
                        val _item: ResultModel
                        val _tmpRawValues: String
                        // rawValues is read without a null check, which matches the NOT NULL
                        // declaration that SchemaMigration gives that column.
                        _tmpRawValues = stmt.G(_colRawValues)
                        val _tmpRawBytes: ByteArray?
                        if (stmt.isNull(_colRawBytes)) {
                            _tmpRawBytes = null
                        } else {
                            _tmpRawBytes = stmt.getBlob(_colRawBytes)
                        }
                        val _tmpUser_Id: Int
                        // The stored 64-bit value is narrowed with toInt, so a key above
                        // Int.MAX_VALUE, such as 2147483648, comes back as -2147483648.
                        _tmpUser_Id = stmt.getLong(_colUser_Id).toInt()
                        // ResultModel takes only rawValues, rawBytes and user_Id in its
                        // constructor. The other columns are assigned to the new object after it
                        // is built.
                        _item = ResultModel(_tmpRawValues, _tmpRawBytes, _tmpUser_Id)
                        val _tmpFormat: Int
                        _tmpFormat = stmt.getLong(_colFormat).toInt()
                        _item.format = _tmpFormat
                        val _tmpIsfavorite: Boolean
                        val _tmp: Int
                        _tmp = stmt.getLong(_colIsfavorite).toInt()
                        // Any non-zero stored value counts as a favorite, so 1 and 2 both give
                        // true and only 0 gives false.
                        _tmpIsfavorite = _tmp != 0
                        _item.isfavorite = _tmpIsfavorite
                        // Each nullable text column is checked with isNull first, so a SQL NULL
                        // becomes a Kotlin null and is never read through G.
                        if (stmt.isNull(_colUserNotes)) {
                            _item.userNotes = null
                        } else {
                            _item.userNotes = stmt.G(_colUserNotes)
                        }
                        if (stmt.isNull(_colDisplayValue)) {
                            _item.displayValue = null
                        } else {
                            _item.displayValue = stmt.G(_colDisplayValue)
                        }
                        if (stmt.isNull(_colScannedImagePath)) {
                            _item.scannedImagePath = null
                        } else {
                            _item.scannedImagePath = stmt.G(_colScannedImagePath)
                        }
                        val _tmpDateInMillis: Long
                        _tmpDateInMillis = stmt.getLong(_colDateInMillis)
                        _item.dateInMillis = _tmpDateInMillis
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Closing in finally releases the statement after the normal return, and also
                    // when a read throws partway through the rows.
                    stmt.close()
                }
            }
            // This branch and the else branch below are the same line for line. A change to the
            // CreationModel mapping has to be made in both, or kind 1 and the other kinds will map
            // rows differently.
            1 -> {
                val stmt = (connection as R1.a_2).N(sql)
                try {
                    var idx = 1
                    for (arg in args) { stmt.i(idx, arg); idx++ }
                    val _colFormattedData = D8.g_2.b0(stmt, "formattedData")
                    val _colUser_Id = D8.g_2.b0(stmt, "user_Id")
                    val _colTitle = D8.g_2.b0(stmt, "title")
                    val _colIsfavorite = D8.g_2.b0(stmt, "isfavorite")
                    val _colUserNotes = D8.g_2.b0(stmt, "userNotes")
                    val _colType = D8.g_2.b0(stmt, "_type")
                    val _colDateInMillis = D8.g_2.b0(stmt, "dateInMillis")
                    val _result = ArrayList<CreationModel>()
                    while (stmt.L()) {
                        val _item: CreationModel
                        val _tmpFormattedData: String
                        _tmpFormattedData = stmt.G(_colFormattedData)
                        val _tmpUser_Id: Int
                        _tmpUser_Id = stmt.getLong(_colUser_Id).toInt()
                        // CreationModel is built from formattedData and user_Id. Title, favorite
                        // flag, notes, _type and date are set afterwards, and each is null-checked
                        // where its column is nullable.
                        _item = CreationModel(_tmpFormattedData, _tmpUser_Id)
                        if (stmt.isNull(_colTitle)) {
                            _item.title = null
                        } else {
                            _item.title = stmt.G(_colTitle)
                        }
                        val _tmpIsfavorite: Boolean
                        val _tmp: Int
                        // As with results, the favorite flag is true for any non-zero value.
                        _tmp = stmt.getLong(_colIsfavorite).toInt()
                        _tmpIsfavorite = _tmp != 0
                        _item.isfavorite = _tmpIsfavorite
                        if (stmt.isNull(_colUserNotes)) {
                            _item.userNotes = null
                        } else {
                            _item.userNotes = stmt.G(_colUserNotes)
                        }
                        if (stmt.isNull(_colType)) {
                            _item._type = null
                        } else {
                            _item._type = stmt.G(_colType)
                        }
                        val _tmpDateInMillis: Long
                        _tmpDateInMillis = stmt.getLong(_colDateInMillis)
                        _item.dateInMillis = _tmpDateInMillis
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    stmt.close()
                }
            }
            else -> {
                // Reached for every kind other than 0 and 1.
                val stmt = (connection as R1.a_2).N(sql)
                try {
                    var idx = 1
                    for (arg in args) { stmt.i(idx, arg); idx++ }
                    val _colFormattedData = D8.g_2.b0(stmt, "formattedData")
                    val _colUser_Id = D8.g_2.b0(stmt, "user_Id")
                    val _colTitle = D8.g_2.b0(stmt, "title")
                    val _colIsfavorite = D8.g_2.b0(stmt, "isfavorite")
                    val _colUserNotes = D8.g_2.b0(stmt, "userNotes")
                    val _colType = D8.g_2.b0(stmt, "_type")
                    val _colDateInMillis = D8.g_2.b0(stmt, "dateInMillis")
                    val _result = ArrayList<CreationModel>()
                    while (stmt.L()) {
                        val _item: CreationModel
                        val _tmpFormattedData: String
                        _tmpFormattedData = stmt.G(_colFormattedData)
                        val _tmpUser_Id: Int
                        _tmpUser_Id = stmt.getLong(_colUser_Id).toInt()
                        _item = CreationModel(_tmpFormattedData, _tmpUser_Id)
                        if (stmt.isNull(_colTitle)) {
                            _item.title = null
                        } else {
                            _item.title = stmt.G(_colTitle)
                        }
                        val _tmpIsfavorite: Boolean
                        val _tmp: Int
                        _tmp = stmt.getLong(_colIsfavorite).toInt()
                        _tmpIsfavorite = _tmp != 0
                        _item.isfavorite = _tmpIsfavorite
                        if (stmt.isNull(_colUserNotes)) {
                            _item.userNotes = null
                        } else {
                            _item.userNotes = stmt.G(_colUserNotes)
                        }
                        if (stmt.isNull(_colType)) {
                            _item._type = null
                        } else {
                            _item._type = stmt.G(_colType)
                        }
                        val _tmpDateInMillis: Long
                        _tmpDateInMillis = stmt.getLong(_colDateInMillis)
                        _item.dateInMillis = _tmpDateInMillis
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    stmt.close()
                }
            }
        }
    }
}
