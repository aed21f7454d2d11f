/*
 * Both branches use the favorite captured at construction; only kind 0 treats the input as R1.a_2
 * and binds the flag itself, as 1 or 0, at position 1.
 */
package app.dispatch

import com.inmobi.media.Ej
import com.inmobi.media.ub

// kind 0 は user_Id が最大の creation 行のお気に入りを更新して変更行数を返す。
// それ以外は入力を Ej として ub.a に渡す。
class CreationFavoriteUpdate(
    val favorite: Boolean,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val connection = input as R1.a_2
                // On an empty table MAX yields NULL and no row matches; with ids 3 and 8, only
                // rows with user_Id 8 change.
                val _stmt =
                    connection.N("UPDATE  creation SET isfavorite = ? WHERE user_Id =(SELECT MAX(user_Id) FROM creation)")
                return try {
                    var _argIndex = 1
                    val _tmp = if (favorite) 1 else 0
                    _stmt.c(_argIndex, _tmp.toLong())
                    _stmt.L()
                    D5.d_2.j0(connection)
                } finally {
                    _stmt.close()
                }
            }

            else -> {
                return ub.a(favorite, input as Ej)
            }
        }
    }
}
