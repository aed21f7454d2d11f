/*
 * Deletes the stored results that match a given result's rawValues, using a ResultViewModel's dao
 * and database, and passes the transaction's outcome to AdCallbacks.adsDeletedFrom.
 */
package app.scanner

import android.support.v4.media.session.AdCallbacks
import app.core.withTransaction
import app.dispatch.RawValueQuery
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel

class DeleteResultByRawJob(private val viewModel: ResultViewModel, private val result: ResultModel) {

        suspend operator fun invoke() {
            with (viewModel){
                // If dao is null, the whole block is skipped, so no query runs and adsDeletedFrom
                // is never reached.
                dao?.run {
                    AdCallbacks.adsDeletedFrom(
                        withTransaction(
                            db, false, true,
                            RawValueQuery(
                                result.rawValues, 0
                            )
                        )
                    )
                }
            }
        }
    }
