/*
 * Deletes one stored creation through a ResultViewModel's dao and database, then passes the
 * transaction's outcome to AdCallbacks.adsDeletedFrom.
 */
package app.scanner

import android.support.v4.media.session.AdCallbacks
import app.core.withTransaction
import app.dispatch.CreationInsert
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel

class DeleteCreationJob(private val viewModel: ResultViewModel, private val creation: CreationModel) {

    suspend operator fun invoke() {
        with (viewModel){
            // When dao is null, nothing runs and adsDeletedFrom is not called.
            dao?.run { AdCallbacks.adsDeletedFrom(withTransaction(db, false, true, CreationInsert(this, creation, 0))) }
        }
    }
}
