/*
 * Dispatches on kind over an untyped input. Kinds 0 and 1 cast the input to R1.a_2, bind userId as
 * a long at position 1, and map at most one row into a CreationModel or ResultModel, returning
 * null when L reports no row. The column handling repeats RawValueQuery's kind 2 and kind 1
 * branches field for field. Every other kind never returns normally.
 */
package app.dispatch

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel

// user_Id で creation / result の行を1件読み込む。それ以外の kind は
// 入力を Int として受け取り、範囲外インデックスの例外を投げる。
class UserIdQuery(
    val userId: Int,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Because the input type is Any?, a wrong argument is caught only at runtime, by the casts in
     * each branch.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                // A null or differently typed input throws here, before any statement is made.
                val connection = input as R1.a_2
                val _stmt = connection.N("SELECT * FROM creation where user_Id = ?")
                return try {
                    var _argIndex = 1
                    // The Int id is widened with toLong, so 15 binds as 15L with no loss.
                    _stmt.c(_argIndex, userId.toLong())
                    val _columnIndexOfFormattedData = D8.g_2.b0(_stmt, "formattedData")
                    val _columnIndexOfUserId = D8.g_2.b0(_stmt, "user_Id")
                    val _columnIndexOfTitle = D8.g_2.b0(_stmt, "title")
                    val _columnIndexOfIsfavorite = D8.g_2.b0(_stmt, "isfavorite")
                    val _columnIndexOfUserNotes = D8.g_2.b0(_stmt, "userNotes")
                    val _columnIndexOfType = D8.g_2.b0(_stmt, "_type")
                    val _columnIndexOfDateInMillis = D8.g_2.b0(_stmt, "dateInMillis")
                    val _result: CreationModel?
                    if (_stmt.L()) {
                        val _tmpFormattedData: String
                        _tmpFormattedData = _stmt.G(_columnIndexOfFormattedData)
                        val _tmpUserId: Int
                        _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                        _result = CreationModel(_tmpFormattedData, _tmpUserId)
                        if (_stmt.isNull(_columnIndexOfTitle)) {
                            _result.title = null
                        } else {
                            _result.title = _stmt.G(_columnIndexOfTitle)
                        }
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfIsfavorite).toInt()
                        // A stored isfavorite of 0 gives false, and any other value, such as 1,
                        // gives true.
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
                    _result
                } finally {
                    // The statement is closed in finally even if a column read throws, so a failed
                    // read still releases it.
                    _stmt.close()
                }
            }

            1 -> {
                val connection = input as R1.a_2
                // There is no ORDER BY, so if several result rows share one user_Id the query
                // leaves open which one is read.
                val _stmt = connection.N("SELECT * FROM result where user_Id = ?")
                return try {
                    var _argIndex = 1
                    _stmt.c(_argIndex, userId.toLong())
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
                        // rawBytes stays null when the column is SQL NULL; otherwise getBlob
                        // supplies the bytes.
                        val _tmpRawBytes: ByteArray?
                        if (_stmt.isNull(_columnIndexOfRawBytes)) {
                            _tmpRawBytes = null
                        } else {
                            _tmpRawBytes = _stmt.getBlob(_columnIndexOfRawBytes)
                        }
                        val _tmpUserId: Int
                        _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                        // Only rawValues, rawBytes and user_Id go through the constructor; format,
                        // isfavorite, userNotes, displayValue, scannedImagePath and dateInMillis
                        // are assigned afterwards.
                        _result = ResultModel(_tmpRawValues, _tmpRawBytes, _tmpUserId)
                        val _tmpFormat: Int
                        // format and user_Id are narrowed from long with toInt, keeping only the
                        // low 32 bits.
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
                        // dateInMillis is the one numeric column kept at full long width.
                        _result.dateInMillis = _tmpDateInMillis
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }

            else -> {
                // The cast checks the input and then discards its value; a null or non-Int input
                // throws here, before the index exception is reached.
                input as Int
                // The message carries userId, not the input: with userId 3 it reads "Collection
                // doesn't contain element at index 3."
                throw IndexOutOfBoundsException(
                    "Collection doesn\'t contain element at index $userId." )
            }
        }
    }
}
