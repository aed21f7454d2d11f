/*
 * Writes an item's favorite flag to the database in a blocking transaction on the calling
 * coroutine, then notifies the fragment on the main dispatcher. HistoryListUpdater launches it on
 * the IO dispatcher.
 */
package app.history

import android.support.v4.media.session.a_2
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.history.HistoryFragment
import app.dispatch.FavoriteUpdateByUserId
import app.dispatch.ModelDao
import app.core.withTransaction as performBlocking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun toggleFavorite(item: Any, fragment: HistoryFragment) {
    // A null DAO, or an item that is neither model type, skips the write, but the fragment is
    // still notified.
    when (item) {
        is ResultModel -> {
            (fragment.stateHolder.value as ModelDao?)?.apply {
                // The two updates differ only in the trailing 0 here and 1 for creations.
                performBlocking(db, false, true, FavoriteUpdateByUserId(item.isfavorite, item.user_Id, 0))
            }

        }
        is CreationModel -> {
            (fragment.stateHolder.value as ModelDao?)?.apply {
                val result = performBlocking(db, false, true, FavoriteUpdateByUserId(item.isfavorite, item.user_Id, 1))
                // The cast throws unless the transaction returns a Number.
                a_2.d((result as Number).toInt())
            }
        }
    }

    // onResult(null) runs on the main dispatcher only after the write has returned.
    withContext(Dispatchers.Main) {
        fragment.onResult(null)
    }
}
