/*
 * Loads saved creations whose _type matches one of the given filters, newest first, and posts the
 * list to the view model's creationsHolder.
 */
package app.scanner

import app.dispatch.ModelDao
import app.dispatch.ModelQuery
import app.update.AdPreferences
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel

class CreationListLoader(
    val viewModel: ResultViewModel,
    val filters: List<*>
) {

    fun load() {
        val creations = viewModel.creationsHolder

        // If the lazily held database is null, the let block is skipped and null is posted instead
        // of a list.
        val list: List<*>? =
            (viewModel.databaseLazy.value as ModelDao?)?.let { dao ->
                val builder = StringBuilder()
                builder.append("select * from creation where _type in (")
                AdPreferences.appendPlaceholders(filters.size, builder)
                val sql = builder.append(")  ORDER BY dateInMillis DESC").toString()

                // Each filter is bound as its string form, one argument per placeholder in the IN
                // clause.
                p2.f_2.E(dao.db, true, false, ModelQuery(sql, filters.map { it.toString() }, 1)) as List<*>?
            }

        creations.postValue(list as List<CreationModel>?)
    }

}
