package R1

import androidx.sqlite.SQLiteStatement

/**
 * A prepared statement under the app's merged name: i, c, p and g bind text, a long, a blob and
 * NULL at a 1-based index, L() steps to the next row and G() reads a column as text.
 */
class c_2(private val statement: SQLiteStatement) : SQLiteStatement by statement {
    /**
     * Bind indexes start at 1, as in SQLite.
     */
    fun i(index: Int, value: String) = statement.bindText(index, value)

    fun c(index: Int, value: Long) = statement.bindLong(index, value)

    fun p(index: Int, value: ByteArray) = statement.bindBlob(index, value)

    fun g(index: Int) = statement.bindNull(index)

    /**
     * True while a row is ready, false once the statement has finished.
     */
    fun L(): Boolean = statement.step()

    /**
     * Column indexes for reading start at 0, unlike the bind indexes.
     */
    fun G(index: Int): String = statement.getText(index)
}
