/*
 * Reloads a result's favorite flag and notes from the database and passes them to
 * favoriteUpdateCoroutine on the main thread.
 */
package app.result

import app.dispatch.ModelDao as ResultDao
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadNotesCoroutine(
    fragment: ProductFragment,
    model: ResultModel,
    favoriteFlag: Ref.BooleanRef,
    lazyDb: Lazy<ResultDao?>
) {
    // The stored record is queried, and the shown state comes from it when found
    val stored = if (fragment.resultLoaded) {
        // A record saved from a manual scan is matched by raw value, and any other record by user
        // id; rawValues must be non-null on this path.
        lazyDb.value?.getByRawValue(model.rawValues!!)
    } else {
        lazyDb.value?.getById(model.user_Id)
    } as ResultModel?
    favoriteFlag.element = stored?.isfavorite ?: model.isfavorite
    val updatedUserNotes = stored?.userNotes ?: model.userNotes
    withContext(Dispatchers.Main) {
        favoriteUpdateCoroutine(
            favoriteFlag,
            fragment,
            updatedUserNotes
        )
    }
}
