/*
 * Passes a query keyed by raw value or by user id to E on the DAO's database, then copies the
 * favourite flag and notes from the activity's result model. Finally it runs notesUpdater on the
 * main thread.
 */
package app.result

import app.dispatch.RawValueQuery
import app.dispatch.ModelDao as ResultDao
import app.dispatch.UserIdQuery
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resultLoader(activity: ScanResultActivity, favoriteRef: Ref.BooleanRef, dbHolder: Lazy<ResultDao?>) {
    // The stored row is looked up either by its raw value or by its user id
    if (activity.copyToClipboardFlag.value) {
        // When the lazy DAO is null, no query runs, yet the flag and notes below are still read.
        dbHolder.value?.let { dao ->
            val rawValues = activity.getResultModel().rawValues
            p2.f_2.E(dao.db, true, false, RawValueQuery(rawValues, 1))
        }
    } else {
        dbHolder.value?.let { dao ->
            val userId = activity.getResultModel().user_Id
            p2.f_2.E(dao.db, true, false, UserIdQuery(userId, 1))
        }
    }
    // favoriteRef must be set before notesUpdater reads it to pick the icon.
    favoriteRef.element = activity.getResultModel().isfavorite
    val notes = activity.getResultModel().userNotes
    withContext(Dispatchers.Main) { notesUpdater(favoriteRef, activity, notes) }
}
