/*
 * Deletes one stored result by running ResultInsert, with 0 as its last argument, inside
 * withTransaction on a ResultViewModel's database. The outcome goes to AdCallbacks.adsDeletedFrom,
 * and nothing runs when dao is null.
 */
package app.scanner

import android.support.v4.media.session.AdCallbacks
import app.core.withTransaction
import app.dispatch.ResultInsert
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel

class DeleteResultModelJob(private val viewModel: ResultViewModel, private val result: ResultModel) {
    suspend operator fun invoke() {
        with (viewModel){
            dao?.run{ AdCallbacks.adsDeletedFrom(withTransaction(db, false, true, ResultInsert(this, result, 0))) }
        }
    }
}
