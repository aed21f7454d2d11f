package app.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.core.withTransaction
import app.dispatch.ClipboardModeProvider
import app.dispatch.ModelDao
import app.dispatch.ResultActionHandler

class AppViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The delegate is built with the model, but its value is produced only on first access.
     */
    val lazyDelegate = lazy(ClipboardModeProvider(this, 1))

    /** Deletes every saved scan and every created code; with no database nothing is deleted. */
    suspend fun deleteAllHistory() {
        val dao = lazyDelegate.value as ModelDao? ?: return
        withTransaction(dao.db, false, true, ResultActionHandler(2))
        withTransaction(dao.db, false, true, ResultActionHandler(5))
    }
}
