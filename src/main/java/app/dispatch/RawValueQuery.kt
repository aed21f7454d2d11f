/*
 * Four kinds share one string argument: kind 0 deletes from result, kind 2 reads a CreationModel
 * matched on formattedData, and kind 1 and every kind other than 0, 1 and 2 read a ResultModel
 * matched on rawValues. Each branch binds the string at position 1, closes the statement in a
 * finally block whether it returns or throws, and reads at most one row. The two result readers
 * differ only in ordering, so the kind chosen decides which of several equal rows is seen.
 */
package app.dispatch

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel

// 文字列引数を1つ取るクエリ（result / creation テーブル）を kind で切り替えて実行する。
// kind 0 は削除して変更行数を返し、それ以外は該当する先頭行をモデルに読み込んで返す（無ければ null）。
class RawValueQuery(
    val rawValues: String,
    val kind: Int,
) : Function1<R1.a_2, Any?> {
    override fun invoke(connection: R1.a_2): Any? {
        when (kind) {
            // The delete removes every result row whose rawValues equals the argument, not just
            // one, and the branch returns what D5.d_2.j0 gives afterwards.
            0 -> {
                val _stmt = connection.N("delete from result where rawValues = ?")
                return try {
                    var _argIndex = 1
                    _stmt.i(_argIndex, rawValues)
                    _stmt.L()
                    D5.d_2.j0(connection)
                } finally {
                    _stmt.close()
                }
            }

            // There is no ORDER BY here, so when several result rows share the rawValues the query
            // does not fix which one is read.
            1 -> {
                val _stmt = connection.N("SELECT * FROM result where rawValues = ?")
                return try {
                    var _argIndex = 1
                    _stmt.i(_argIndex, rawValues)
                    // Each column position is looked up by name through D8.g_2.b0 before reading,
                    // and those values, not fixed positions, are passed to G, getLong, isNull and
                    // getBlob below.
                    val _columnIndexOfRawValues = D8.g_2.b0(_stmt, "rawValues")
                    val _columnIndexOfRawBytes = D8.g_2.b0(_stmt, "rawBytes")
                    val _columnIndexOfUserId = D8.g_2.b0(_stmt, "user_Id")
                    val _columnIndexOfFormat = D8.g_2.b0(_stmt, "format")
                    val _columnIndexOfIsfavorite = D8.g_2.b0(_stmt, "isfavorite")
                    val _columnIndexOfUserNotes = D8.g_2.b0(_stmt, "userNotes")
                    val _columnIndexOfDisplayValue = D8.g_2.b0(_stmt, "displayValue")
                    val _columnIndexOfScannedImagePath = D8.g_2.b0(_stmt, "scannedImagePath")
                    val _columnIndexOfDateInMillis = D8.g_2.b0(_stmt, "dateInMillis")
                    val _result: ResultModel?
                    if (_stmt.L()) {
                        val _tmpRawValues: String
                        _tmpRawValues = _stmt.G(_columnIndexOfRawValues)
                        // rawBytes, userNotes, displayValue and scannedImagePath may be SQL NULL
                        // and map to null; rawValues, user_Id, format, isfavorite and dateInMillis
                        // are read with no null check.
                        val _tmpRawBytes: ByteArray?
                        if (_stmt.isNull(_columnIndexOfRawBytes)) {
                            _tmpRawBytes = null
                        } else {
                            _tmpRawBytes = _stmt.getBlob(_columnIndexOfRawBytes)
                        }
                        val _tmpUserId: Int
                        // user_Id is read as a long and narrowed with toInt, which keeps only the
                        // low 32 bits of a value outside the Int range.
                        _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                        // The constructor takes only rawValues, rawBytes and user_Id; the
                        // remaining columns are set on the new object afterwards.
                        _result = ResultModel(_tmpRawValues, _tmpRawBytes, _tmpUserId)
                        val _tmpFormat: Int
                        _tmpFormat = _stmt.getLong(_columnIndexOfFormat).toInt()
                        _result.format = _tmpFormat
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfIsfavorite).toInt()
                        // Any nonzero stored value counts as favorite: 1 and 2 both give true, and
                        // 0 gives false.
                        _result.isfavorite = _tmp != 0
                        _result.userNotes = if (_stmt.isNull(_columnIndexOfUserNotes)) null else _stmt.G(_columnIndexOfUserNotes)
                        if (_stmt.isNull(_columnIndexOfDisplayValue)) {
                            _result.displayValue = null
                        } else {
                            _result.displayValue = _stmt.G(_columnIndexOfDisplayValue)
                        }
                        _result.scannedImagePath = if (_stmt.isNull(_columnIndexOfScannedImagePath)) null else _stmt.G(_columnIndexOfScannedImagePath)
                        val _tmpDateInMillis: Long
                        // dateInMillis is kept as a full long, with no narrowing.
                        _tmpDateInMillis = _stmt.getLong(_columnIndexOfDateInMillis)
                        _result.dateInMillis = _tmpDateInMillis
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    // Closing in finally runs after _result is evaluated, so the model is already
                    // fully read when the statement is released.
                    _stmt.close()
                }
            }

            2 -> {
                // This branch queries the creation table and matches the argument against
                // formattedData rather than rawValues.
                val _stmt = connection.N("SELECT * FROM creation where formattedData = ?")
                return try {
                    var _argIndex = 1
                    _stmt.i(_argIndex, rawValues)
                    val _columnIndexOfFormattedData = D8.g_2.b0(_stmt, "formattedData")
                    val _columnIndexOfUserId = D8.g_2.b0(_stmt, "user_Id")
                    val _columnIndexOfTitle = D8.g_2.b0(_stmt, "title")
                    val _columnIndexOfIsfavorite = D8.g_2.b0(_stmt, "isfavorite")
                    val _columnIndexOfUserNotes = D8.g_2.b0(_stmt, "userNotes")
                    // The type column is named _type in the table and maps to the model's _type
                    // property, which may be null.
                    val _columnIndexOfType = D8.g_2.b0(_stmt, "_type")
                    val _columnIndexOfDateInMillis = D8.g_2.b0(_stmt, "dateInMillis")
                    val _result: CreationModel?
                    if (_stmt.L()) {
                        val _tmpFormattedData: String
                        _tmpFormattedData = _stmt.G(_columnIndexOfFormattedData)
                        val _tmpUserId: Int
                        _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                        // CreationModel is constructed from formattedData and user_Id; title,
                        // isfavorite, userNotes, _type and dateInMillis are filled in afterwards.
                        _result = CreationModel(_tmpFormattedData, _tmpUserId)
                        if (_stmt.isNull(_columnIndexOfTitle)) {
                            _result.title = null
                        } else {
                            _result.title = _stmt.G(_columnIndexOfTitle)
                        }
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfIsfavorite).toInt()
                        // As in the result branch, any nonzero isfavorite value gives true.
                        _result.isfavorite = _tmp != 0
                        _result.userNotes = if (_stmt.isNull(_columnIndexOfUserNotes)) null else _stmt.G(_columnIndexOfUserNotes)
                        if (_stmt.isNull(_columnIndexOfType)) {
                            _result._type = null
                        } else {
                            _result._type = _stmt.G(_columnIndexOfType)
                        }
                        val _tmpDateInMillis: Long
                        _tmpDateInMillis = _stmt.getLong(_columnIndexOfDateInMillis)
                        _result.dateInMillis = _tmpDateInMillis
                    } else {
                        _result = null
                    }
                    // A creation lookup that matches nothing returns null rather than throwing.
                    _result
                } finally {
                    _stmt.close()
                }
            }

            else -> {
                // Sorting by dateInMillis descending makes the first row read the newest match:
                // rows dated 100 and 200 yield the one dated 200.
                val _stmt = connection.N("SELECT * FROM result where rawValues = ? ORDER BY dateInMillis DESC")
                return try {
                    var _argIndex = 1
                    _stmt.i(_argIndex, rawValues)
                    val _columnIndexOfRawValues = D8.g_2.b0(_stmt, "rawValues")
                    val _columnIndexOfRawBytes = D8.g_2.b0(_stmt, "rawBytes")
                    val _columnIndexOfUserId = D8.g_2.b0(_stmt, "user_Id")
                    val _columnIndexOfFormat = D8.g_2.b0(_stmt, "format")
                    val _columnIndexOfIsfavorite = D8.g_2.b0(_stmt, "isfavorite")
                    val _columnIndexOfUserNotes = D8.g_2.b0(_stmt, "userNotes")
                    val _columnIndexOfDisplayValue = D8.g_2.b0(_stmt, "displayValue")
                    val _columnIndexOfScannedImagePath = D8.g_2.b0(_stmt, "scannedImagePath")
                    val _columnIndexOfDateInMillis = D8.g_2.b0(_stmt, "dateInMillis")
                    val _result: ResultModel?
                    if (_stmt.L()) {
                        val _tmpRawValues: String
                        _tmpRawValues = _stmt.G(_columnIndexOfRawValues)
                        val _tmpRawBytes: ByteArray?
                        if (_stmt.isNull(_columnIndexOfRawBytes)) {
                            _tmpRawBytes = null
                        } else {
                            _tmpRawBytes = _stmt.getBlob(_columnIndexOfRawBytes)
                        }
                        val _tmpUserId: Int
                        _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                        _result = ResultModel(_tmpRawValues, _tmpRawBytes, _tmpUserId)
                        val _tmpFormat: Int
                        _tmpFormat = _stmt.getLong(_columnIndexOfFormat).toInt()
                        _result.format = _tmpFormat
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfIsfavorite).toInt()
                        _result.isfavorite = _tmp != 0
                        _result.userNotes = if (_stmt.isNull(_columnIndexOfUserNotes)) null else _stmt.G(_columnIndexOfUserNotes)
                        if (_stmt.isNull(_columnIndexOfDisplayValue)) {
                            _result.displayValue = null
                        } else {
                            _result.displayValue = _stmt.G(_columnIndexOfDisplayValue)
                        }
                        _result.scannedImagePath = if (_stmt.isNull(_columnIndexOfScannedImagePath)) null else _stmt.G(_columnIndexOfScannedImagePath)
                        val _tmpDateInMillis: Long
                        _tmpDateInMillis = _stmt.getLong(_columnIndexOfDateInMillis)
                        _result.dateInMillis = _tmpDateInMillis
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
