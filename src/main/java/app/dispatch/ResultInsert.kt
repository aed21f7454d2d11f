package app.dispatch

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel

// ResultModel を DAO のアダプタへ渡す。kind 0 はアダプタの戻り値を返し、それ以外は Unit を返す。
class ResultInsert(
    val dao: ModelDao,
    val model: ResultModel,
    val kind: Int,
) : Function1<R1.a_2, Any?> {
    /**
     * kind 0 returns whatever dao.deleteResult.c returns. Any other kind calls dao.updateResult.c
     * and returns Unit.
     */
    override fun invoke(connection: R1.a_2): Any? {
        return when (kind) {
            0 -> dao.deleteResult.c(connection, model)
            else -> {
                dao.updateResult.c(connection, model)
                Unit
            }
        }
    }
}
