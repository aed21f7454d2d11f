/*
 * Writes one favorite flag to every row of the result or creation table whose user_Id matches,
 * binding the flag as 1 or 0 and the id as a long.
 */
package app.dispatch

// user_Id で指定した行のお気に入りを更新する。kind 0 は result（Unit を返す）、
// それ以外は creation（変更行数を返す）。
class FavoriteUpdateByUserId(
    val favorite: Boolean,
    val userId: Int,
    val kind: Int,
) : Function1<R1.a_2, Any> {
    override fun invoke(connection: R1.a_2): Any {
        when (kind) {
            0 -> {
                val _stmt = connection.N("UPDATE  result SET isfavorite = ? WHERE user_Id = ?")
                return try {
                    var _argIndex = 1
                    // SQL has no boolean, so true binds 1 and false binds 0; with userId 7 and
                    // favorite true the bound pair is (1, 7).
                    val _tmp = if (favorite) 1 else 0
                    _stmt.c(_argIndex, _tmp.toLong())
                    _argIndex = 2
                    _stmt.c(_argIndex, userId.toLong())
                    _stmt.L()
                    Unit
                } finally {
                    _stmt.close()
                }
            }

            else -> {
                val _stmt = connection.N("UPDATE  creation SET isfavorite = ? WHERE user_Id = ?")
                return try {
                    var _argIndex = 1
                    val _tmp = if (favorite) 1 else 0
                    _stmt.c(_argIndex, _tmp.toLong())
                    _argIndex = 2
                    _stmt.c(_argIndex, userId.toLong())
                    _stmt.L()
                    // Unlike the result branch, this one returns what D5.d_2.j0 gives for the
                    // input after execution.
                    D5.d_2.j0(connection)
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
