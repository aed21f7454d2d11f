/*
 * Reads and writes CreationModel rows for the create screens through a ModelDao that is fetched
 * lazily from the AppDelegate's dependencies. Lookups by raw text and the favourite check run a
 * RawValueQuery inside withTransaction. Saves and updates run only while a stored preference flag
 * is true. Every method except isFavoriteCreation launches its work on Dispatchers.IO in
 * viewModelScope, so the call returns at once and the work stops when the view model is cleared.
 */
package app.create

import android.app.Application
import android.support.v4.media.session.a_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.core.withTransaction
import app.dispatch.CreationInsert
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate
import app.dispatch.ModelDao
import app.dispatch.RawValueQuery
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.shared.utils.TinyDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreationViewModel(val app: Application) : AndroidViewModel(app) {

    /**
     * Resolved once, on first use. It is null when the application is not an AppDelegate, and the
     * methods then do nothing, hand null to the callback or return false.
     */
    val state: Lazy<Any?> = lazy { (app as? AppDelegate)?.dependencies() }

    // Stored preference that decides whether creations are written to the database
    private fun isFlagSet(): Boolean {
        return TinyDB.getInstance(app).getBoolean(2131821258, true)
    }

    fun createFromRawData(rawData: String, createList: (CreationModel?) -> Any?) {
        a_2.b_4 = true
        viewModelScope.launch(Dispatchers.IO) {
            val value = state.value as ModelDao?
            val model = if (value != null) {
                // The transaction's result is cast to a nullable CreationModel, so a lookup that
                // finds nothing gives null, just as a missing ModelDao does.
                withTransaction(value.db, true, false, RawValueQuery(rawData, 2)) as CreationModel?
            } else {
                null
            }
            // createList runs inside the IO coroutine, not on the main thread, so a callback that
            // touches views has to switch threads itself.
            createList(model)
        }
    }

    /** Whether the stored creation with this data is a favourite; false when none is stored. */
    suspend fun isFavoriteCreation(creation: CreationModel): Boolean {
        val value = state.value as ModelDao? ?: return false
        val stored = withTransaction(value.db, true, false, RawValueQuery(creation.formattedData, 2)) as CreationModel?
        return stored?.isfavorite ?: false
    }

    fun saveCreation(creation: CreationModel) {
        a_2.b_4 = true
        viewModelScope.launch(Dispatchers.IO) {
            if (isFlagSet()) {
                val value = state.value as ModelDao?
                if (value != null) {
                    withTransaction(value.db, false, true) { value.insertCreation.insert(it, arrayOf(creation)) }
                }
            }
        }
    }

    fun updateCreation(create: CreationModel) {
        a_2.b_4 = true
        viewModelScope.launch(Dispatchers.IO) {
            if (isFlagSet()) {
                val value = state.value as ModelDao?
                if (value != null) {
                    withTransaction(value.db, false, true, CreationInsert(value, create, 1))
                }
            }
        }
    }
}
