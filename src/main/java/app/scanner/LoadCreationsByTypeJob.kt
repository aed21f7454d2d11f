/*
 * Loads the creations whose _type is among the given filters, newest dateInMillis first, and posts
 * them through creationsHolder, which is one of the two sources that combinedResults recombines
 * from.
 */
package app.scanner

import app.core.withTransaction
import app.dispatch.ModelQuery
import app.update.AdPreferences
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel

class LoadCreationsByTypeJob (private val viewModel : ResultViewModel, private val filters: List<String>) {
        suspend operator fun invoke () {
            with (viewModel) {
                creationsHolder.postValue(
                    dao?.run{
                        // When dao is null, run yields null and null is posted; the nullable cast
                        // also lets a null query outcome through.
                        withTransaction(db, true, false, ModelQuery (
                            StringBuilder().append("SELECT * FROM creation where _type in (")
                                .apply { AdPreferences.appendPlaceholders(filters.size, this); append(") ORDER BY dateInMillis DESC") }.toString(), filters, 1)
                        )} as List<CreationModel>?
                )
            }
        }
}
