package settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.core.withTransaction
import app.dispatch.ModelDao
import app.dispatch.ResultActionHandler
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate

/**
 * The Settings screen's model; the DAO comes from the application as for the other view models,
 * and without one nothing is deleted.
 */
class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    private val dao: ModelDao? by lazy { (getApplication<Application>() as? AppDelegate)?.dependencies() }

    /** Deletes every saved scan and every created code. */
    suspend fun deleteAllHistory() {
        val dao = dao ?: return
        withTransaction(dao.db, false, true, ResultActionHandler(2))
        withTransaction(dao.db, false, true, ResultActionHandler(5))
    }
}
