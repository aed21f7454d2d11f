/*
 * Picks deleteCreation for kind 0 and returns whatever its c gives; every other kind uses
 * updateCreation, drops its value and returns Unit.
 */
package app.dispatch

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel

// ResultInsert.kt と同様に、CreationModel を DAO のアダプタへ渡す。
class CreationInsert(
    val dao: ModelDao,
    val m: CreationModel,
    val kind: Int,
) : Function1<R1.a_2, Any?> {
    override fun invoke(connection: R1.a_2): Any? {
        return when (kind) {
            0 -> dao.deleteCreation.c(connection, m)
            else -> {
                dao.updateCreation.c(connection, m)
                Unit
            }
        }
    }
}
