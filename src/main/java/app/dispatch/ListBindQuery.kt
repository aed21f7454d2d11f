/*
 * Runs caller-supplied SQL after binding each list element, in list order, to placeholders 1, 2, 3
 * and so on, then returns what D5.d_2.j0 gives; the finally block closes the statement whether
 * binding succeeds or throws.
 */
package app.dispatch

// 渡された SQL の各プレースホルダへリストの値を順にバインドして実行し、変更行数を返す。
// kind 0 / 1 は数値（文字列で渡された id も数値に変換）、それ以外は文字列としてバインドする。
class ListBindQuery(
    val kind: Int,
    val sql: String,
    val values: ArrayList<*>,
) : Function1<R1.a_2, Any> {
    override fun invoke(connection: R1.a_2): Any {
        when (kind) {
            0 -> {
                val _stmt = connection.N(sql)
                return try {
                    var _argIndex = 1
                    // Each element goes through toString and then toLong, so "12" and 12 both bind
                    // 12; a non-numeric element such as "x" throws NumberFormatException, and the
                    // finally block still closes the statement.
                    values.forEach { _item ->
                        _stmt.c(_argIndex, _item.toString().toLong())
                        _argIndex++
                    }
                    _stmt.L()
                    D5.d_2.j0(connection)
                } finally {
                    _stmt.close()
                }
            }

            1 -> {
                val _stmt = connection.N(sql)
                return try {
                    var _argIndex = 1
                    for (_item in values) {
                        // This is the same conversion as kind 0: the callers hand in the ids as strings.
                        _stmt.c(_argIndex, _item.toString().toLong())
                        _argIndex++
                    }
                    _stmt.L()
                    D5.d_2.j0(connection)
                } finally {
                    _stmt.close()
                }
            }

            else -> {
                val _stmt = connection.N(sql)
                return try {
                    var _argIndex = 1
                    // Every element must be a String here; any other type, such as an Int, throws
                    // ClassCastException at the cast.
                    for (_item in values) {
                        _stmt.i(_argIndex, _item as String)
                        _argIndex++
                    }
                    _stmt.L()
                    D5.d_2.j0(connection)
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
